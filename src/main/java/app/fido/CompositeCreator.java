/*
 * Rebuilds a ChatViewModel from a parcel. Fields are read in whatever order they arrive until the
 * position from validateObjectHeader is reached. Ids 1 to 4 are decoded with the matching nested
 * CREATOR and id 5 as a string, and the five values go to the constructor in id order.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

public final class CompositeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelHeader = ParcelUtils.validateObjectHeader(parcel);
        // Any id missing from the parcel leaves its variable null, so the constructor can receive
        // null for any of its five arguments.
        String field5 = null;
        TextSource field4 = null;
        DashboardItem field3 = null;
        ModeHolder field2 = null;
        ListWrapper field1 = null;

        while (parcel.dataPosition() < parcelHeader) {
            int fieldHeader = ParcelUtils.readHeader(parcel);

            // Each case assigns only its own variable, so a repeated id overwrites the earlier
            // value; for example, two id 5 strings leave the second one.
            switch (ParcelUtils.getFieldId(fieldHeader)) {
                case 1:
                    field1 = ParcelUtils.createTypedObject(parcel, fieldHeader, ListWrapper.CREATOR);
                    break;
                case 2:
                    field2 = ParcelUtils.createTypedObject(parcel, fieldHeader, ModeHolder.CREATOR);
                    break;
                case 3:
                    field3 = ParcelUtils.createTypedObject(parcel, fieldHeader, DashboardItem.CREATOR);
                    break;
                case 4:
                    field4 = ParcelUtils.createTypedObject(parcel, fieldHeader, TextSource.CREATOR);
                    break;
                case 5:
                    field5 = ParcelUtils.createString(parcel, fieldHeader);
                    break;
                default:
                    // Ids other than 1 to 5 go to skipUnknownField, so a parcel carrying extra ids
                    // still decodes the known ones.
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
            }
        }

        ParcelUtils.ensureFullyRead(parcel, parcelHeader);
        return new ChatViewModel(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChatViewModel[size];
    }
}
