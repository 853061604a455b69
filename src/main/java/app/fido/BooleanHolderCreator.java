/*
 * Rebuilds a DashboardItem from a parcel. It reads fields until the end position returned by
 * validateObjectHeader and keeps only the boolean at field id 1.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

public final class BooleanHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelHeader = ParcelUtils.validateObjectHeader(parcel);
        // Stays false when field 1 is absent; if id 1 appears twice, the later value wins.
        boolean field1 = false;

        while (parcel.dataPosition() < parcelHeader) {
            int fieldHeader = ParcelUtils.readHeader(parcel);

            if (ParcelUtils.getFieldId(fieldHeader) != 1) {
                ParcelUtils.skipUnknownField(parcel, fieldHeader);
            } else {
                field1 = ParcelUtils.readBoolean(parcel, fieldHeader);
            }
        }

        ParcelUtils.ensureFullyRead(parcel, parcelHeader);
        return new DashboardItem(field1);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DashboardItem[size];
    }
}
