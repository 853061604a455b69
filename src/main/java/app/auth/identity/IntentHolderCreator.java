/*
 * Rebuilds a SavePasswordResult from a parcel whose only known field, id 1, is a PendingIntent
 * read through PendingIntent.CREATOR.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentHolderCreator implements Parcelable.Creator {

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
    // If id 1 is absent, the result is built with a null PendingIntent; this code does not reject
    // that case.
    return new SavePasswordResult(pendingIntent);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SavePasswordResult[i];
  }
}
