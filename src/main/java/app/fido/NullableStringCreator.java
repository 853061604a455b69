/*
 * Reads one string from a parcel and turns it into a NullableString, with a null read treated as
 * empty.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

public final class NullableStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String val = parcel.readString();
        // NullableString.of receives an empty string instead of null.
        if (val == null)
            val = "";
        try {
            return NullableString.of(val);
        } catch (NullableString.InvalidValueException ex) {
            // A value that NullableString.of rejects fails unparceling unchecked.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new NullableString[size];
    }
}
