/*
 * Rebuilds a RequestOptions.FlagValue from a parcel: a boolean under id 1 and a string under id 2,
 * passed to the constructor in that order.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagValueCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);

    boolean flag = false;
    String str = null;
    // Ids may arrive in any order. Unknown ids go to skipUnknownField, and absent ones leave the
    // flag false and the string null.
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      int fieldId = safeparcel.ParcelUtils.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          safeparcel.ParcelUtils.skipUnknownField(parcel, header);
        } else {
          str = safeparcel.ParcelUtils.createString(parcel, header);
        }
      } else {
        flag = safeparcel.ParcelUtils.readBoolean(parcel, header);
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    return new RequestOptions.FlagValue(flag, str);
  }

  @Override
  public final Object[] newArray(int i) {
    return new RequestOptions.FlagValue[i];
  }
}
