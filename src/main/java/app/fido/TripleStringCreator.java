package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelUtils;

/**
 * Rebuilds a TripleStringHolder from a parcel by reading id-tagged string fields up to a recorded
 * end position. Ids 2, 3 and 4 fill the constructor's three arguments in that order.
 */
public final class TripleStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Used as the loop bound, so reading stops at this object's end.
        int end = ParcelUtils.readObjectEndPosition(parcel);
        // Strings whose ids are missing from the parcel stay null in the holder.
        String f1 = null;
        String f2 = null;
        String f3 = null;
        // Read fields by id until the object's end; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            final int header = ParcelUtils.readHeader(parcel);
            switch (ParcelUtils.getFieldId(header)) {
                case 2:
                    // A repeated id keeps the last value read. Two id 2 fields leave the second
                    // string.
                    f1 = ParcelUtils.readString(parcel, header);
                    break;
                case 3:
                    f2 = ParcelUtils.readString(parcel, header);
                    break;
                case 4:
                    f3 = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        // Once the loop ends, the final read position is checked against end.
        ParcelUtils.checkEndPosition(parcel, end);
        return new TripleStringHolder(f1, f2, f3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TripleStringHolder[size];
    }
}
