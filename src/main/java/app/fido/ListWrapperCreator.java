/*
 * Rebuilds a ListWrapper from a parcel by reading a typed list of IntShorts at field id 1 and
 * skipping every other id.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import safeparcel.ParcelUtils;

public final class ListWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelHeader = ParcelUtils.validateObjectHeader(parcel);
        // Stays null, not an empty list, when id 1 is absent, and that null goes straight to the
        // ListWrapper constructor; a repeated id 1 replaces the earlier list.
        ArrayList<IntShorts> fields = null;

        while (parcel.dataPosition() < parcelHeader) {
            int fieldHeader = ParcelUtils.readHeader(parcel);

            if (ParcelUtils.getFieldId(fieldHeader) != 1) {
                ParcelUtils.skipUnknownField(parcel, fieldHeader);
            } else {
                fields = ParcelUtils.createTypedList(parcel, fieldHeader, IntShorts.CREATOR);
            }
        }

        ParcelUtils.ensureFullyRead(parcel, parcelHeader);
        return new ListWrapper(fields);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListWrapper[size];
    }
}
