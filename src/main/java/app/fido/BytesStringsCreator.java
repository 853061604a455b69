/*
 * Rebuilds a BytesStrings from a parcel by reading id-tagged fields up to a recorded end position.
 * It maps id 2 to a byte array and ids 3 to 5 to strings, in the constructor's argument order.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelUtils;

public final class BytesStringsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // This bounds the loop below, so reading stops at the end of this object and not at the
        // end of the parcel.
        int end = ParcelUtils.readObjectEndPosition(parcel);
        // A field missing from the parcel stays null when it is passed to the constructor.
        byte[] f1 = null;
        String f2 = null;
        String f3 = null;
        String f4 = null;
        // Read fields by id until the object's end; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            final int header = ParcelUtils.readHeader(parcel);
            switch (ParcelUtils.getFieldId(header)) {
                case 2:
                    // If an id appears twice, the later read overwrites the earlier one. Two id 2
                    // fields leave the second byte array.
                    f1 = ParcelUtils.readByteArray(parcel, header);
                    break;
                case 3:
                    f2 = ParcelUtils.readString(parcel, header);
                    break;
                case 4:
                    f3 = ParcelUtils.readString(parcel, header);
                    break;
                case 5:
                    f4 = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        // Once the loop ends, the final read position is checked against end.
        ParcelUtils.checkEndPosition(parcel, end);
        return new BytesStrings(f1, f2, f3, f4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BytesStrings[size];
    }
}
