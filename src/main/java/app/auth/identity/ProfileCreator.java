/*
 * Rebuilds a SignInCredential from a parcel of nine tagged fields: strings at ids 1 to 4 and 6 to
 * 8, a Uri at id 5 read through Uri.CREATOR, and a PublicKeyCredential at id 9 read through its
 * own CREATOR.
 */
package app.auth.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.fido.PublicKeyCredential;

public final class ProfileCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);

    String str = null;
    String str1 = null;
    String str2 = null;
    String str3 = null;
    Uri uri = null;
    String str4 = null;
    String str5 = null;
    String str6 = null;
    PublicKeyCredential publicKeyCredential = null;

    // Each id feeds exactly one local, so the order in the parcel does not matter. Unknown ids are
    // skipped, and a repeated id overwrites the earlier value.
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      switch (safeparcel.ParcelUtils.getFieldId(header)) {
        case 1:
          str = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 2:
          str1 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 3:
          str2 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 4:
          str3 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 5:
          uri = safeparcel.ParcelUtils.createParcelable(parcel, header, Uri.CREATOR);
          break;
        case 6:
          str4 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 7:
          str5 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 8:
          str6 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 9:
          publicKeyCredential = safeparcel.ParcelUtils.createParcelable(parcel, header, PublicKeyCredential.CREATOR);
          break;
        default:
          safeparcel.ParcelUtils.skipUnknownField(parcel, header);
          break;
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    // Arguments are passed in id order, so the Uri from id 5 sits between the fourth and fifth
    // strings. Any field absent from the parcel arrives as null.
    return new SignInCredential(str, str1, str2, str3, uri, str4, str5, str6, publicKeyCredential);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SignInCredential[i];
  }
}
