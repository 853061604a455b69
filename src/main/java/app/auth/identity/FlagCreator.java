/*
 * Rebuilds a RequestOptions.Flag from a parcel that holds one boolean under id 1. Any other id is
 * handed to skipUnknownField, and if id 1 never appears the flag stays false.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);
    boolean flag = false;
    // The loop keeps reading after id 1, so a later duplicate of id 1 overrides the earlier value.
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      if (safeparcel.ParcelUtils.getFieldId(header) != 1) {
        safeparcel.ParcelUtils.skipUnknownField(parcel, header);
      } else {
        flag = safeparcel.ParcelUtils.readBoolean(parcel, header);
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    return new RequestOptions.Flag(flag);
  }

  @Override
  public final Object[] newArray(int i) {
    return new RequestOptions.Flag[i];
  }
}
