/*
 * Reads one string from a parcel and parses it into a ParsedString. A parse failure is rethrown
 * unchecked.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParsedStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String format = parcel.readString();
        try {
            // The string is handed to parse exactly as it was read.
            return ParsedString.parse(format);
        } catch (ParsedString.InvalidFormatException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParsedString[size];
    }
}
