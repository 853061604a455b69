/*
 * Rebuilds a SignInPassword from a parcel that holds two strings, id 1 and id 2, which become the
 * first and second constructor arguments.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);
    String str = null;
    String str1 = null;

    // Unknown ids are skipped, and either string stays null if its id is missing; for example, a
    // parcel with only id 2 yields (null, value).
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      int fieldId = safeparcel.ParcelUtils.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          safeparcel.ParcelUtils.skipUnknownField(parcel, header);
        } else {
          str1 = safeparcel.ParcelUtils.createString(parcel, header);
        }
      } else {
        str = safeparcel.ParcelUtils.createString(parcel, header);
      }
    }

    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    return new SignInPassword(str, str1);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SignInPassword[i];
  }
}
