/*
 * Rebuilds a UserMetadata from a parcel by reading tagged fields until the object's end position
 * is reached.
 */
package auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelUtils;

/**
 * Creator for {@link UserMetadata} read from a parcel.
 */
public final class UserMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int headerId = ParcelUtils.readObjectHeader(in);
        // Fields missing from the parcel stay 0.
        long creationTimestamp = 0;
        long lastSignInTimestamp = 0;
        // The value from readObjectHeader acts as the end position of the object.
        while (in.dataPosition() < headerId) {
            int field = ParcelUtils.readHeader(in);
            // Id 1 holds the creation time and id 2 the last sign-in time. Unknown ids are skipped
            // instead of failing.
            switch (ParcelUtils.getFieldId(field)) {
                case 1:
                    creationTimestamp = ParcelUtils.readLong(in, field);
                    break;
                case 2:
                    lastSignInTimestamp = ParcelUtils.readLong(in, field);
                    break;
                default:
                    ParcelUtils.skipUnknownField(in, field);
                    break;
            }
        }
        ParcelUtils.ensureAtEnd(in, headerId);
        return new UserMetadata(creationTimestamp, lastSignInTimestamp);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserMetadata[i];
    }

}
