/*
 * Rebuilds a SaveAccountLinkingTokenResult from a parcel with a single known field, a
 * PendingIntent at id 1. It follows the same steps as IntentHolderCreator and differs only in the
 * type it builds.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);
    PendingIntent pendingIntent = null;
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      if (safeparcel.ParcelUtils.getFieldId(header) != 1) {
        safeparcel.ParcelUtils.skipUnknownField(parcel, header);
      } else {
        pendingIntent = safeparcel.ParcelUtils.createParcelable(parcel, header, PendingIntent.CREATOR);
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    // If id 1 never appeared, the PendingIntent is still null when the result is constructed.
    return new SaveAccountLinkingTokenResult(pendingIntent);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SaveAccountLinkingTokenResult[i];
  }
}
