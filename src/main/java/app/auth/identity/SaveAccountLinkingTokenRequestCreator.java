/*
 * Rebuilds a SaveAccountLinkingTokenRequest from a parcel: a PendingIntent at id 1, strings at ids
 * 2, 3 and 5, a string list at id 4 and an int at id 6.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);
    int i = 0;
    PendingIntent pendingIntent = null;
    String str = null;
    String str1 = null;
    ArrayList<String> arrayList = null;
    String str2 = null;
    // Fields are matched by id, so they may arrive in any order. Unknown ids are skipped, and
    // missing fields stay null, or 0 for the int.
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      switch (safeparcel.ParcelUtils.getFieldId(header)) {
        case 1:
          pendingIntent = safeparcel.ParcelUtils.createParcelable(parcel, header, PendingIntent.CREATOR);
          break;
        case 2:
          str = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 3:
          str1 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 4:
          arrayList = safeparcel.ParcelUtils.createStringList(parcel, header);
          break;
        case 5:
          str2 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 6:
          i = safeparcel.ParcelUtils.readInt(parcel, header);
          break;
        default:
          safeparcel.ParcelUtils.skipUnknownField(parcel, header);
          break;
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    // Arguments follow id order 1 to 6, so the int from id 6 is the last argument. ensureAtEnd has
    // already been called with the loop's end offset before the object is built.
    return new SaveAccountLinkingTokenRequest(pendingIntent, str, str1, arrayList, str2, i);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SaveAccountLinkingTokenRequest[i];
  }
}
