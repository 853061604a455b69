/*
 * Rebuilds an IntShorts from a parcel: an int at id 1 and shorts at ids 2 and 3, read in any order
 * until the end position from validateObjectHeader.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

public final class IntShortsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelHeader = ParcelUtils.validateObjectHeader(parcel);
        // Missing ids leave their value at 0, so a parcel with only id 1 set to 7 yields
        // IntShorts(7, 0, 0).
        short field3 = 0;
        short field2 = 0;
        int field1 = 0;

        while (parcel.dataPosition() < parcelHeader) {
            int fieldHeader = ParcelUtils.readHeader(parcel);

            switch (ParcelUtils.getFieldId(fieldHeader)) {
                case 1:
                    field1 = ParcelUtils.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    field2 = ParcelUtils.readShort(parcel, fieldHeader);
                    break;
                case 3:
                    field3 = ParcelUtils.readShort(parcel, fieldHeader);
                    break;
                default:
                    ParcelUtils.skipUnknownField(parcel, fieldHeader);
            }
        }

        ParcelUtils.ensureFullyRead(parcel, parcelHeader);
        // Constructor arguments follow id order, not the declaration order above.
        return new IntShorts(field1, field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntShorts[size];
    }
}
