/*
 * Rebuilds a SavePasswordRequest from a parcel by reading tagged fields up to the object's end
 * offset. Id 1 is a nested SignInPassword read through its CREATOR, id 2 is a string and id 3 is
 * an int.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);

    int i = 0;
    SignInPassword signInPassword = null;
    String str = null;

    // Fields are matched by id rather than by position, so they can arrive in any order. A missing
    // field keeps its default of null or 0, and a repeated id keeps the last value read.
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      int fieldId = safeparcel.ParcelUtils.getFieldId(header);

      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            safeparcel.ParcelUtils.skipUnknownField(parcel, header);
          } else {
            i = safeparcel.ParcelUtils.readInt(parcel, header);
          }
        } else {
            str = safeparcel.ParcelUtils.createString(parcel, header);
        }
      } else {
          signInPassword = safeparcel.ParcelUtils.createParcelable(parcel, header, SignInPassword.CREATOR);
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    return new SavePasswordRequest(signInPassword, str, i);
  }

  @Override
  public final Object[] newArray(int i) {
   return new SavePasswordRequest[i];
  }
}
