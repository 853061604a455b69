/*
 * Rebuilds a PhoneTokenRequest from a parcel; only field id 1, the phone number, is read, and it
 * stays null if absent.
 */
package auth.internal.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

/**
 * Creator of {@link PhoneTokenRequest}.
 *
 */
public final class PhoneNumberCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int s = ParcelUtils.readObjectEnd(parcel);
    String phoneNumber = null;
    while (parcel.dataPosition() < s) {
      int header = ParcelUtils.readHeader(parcel);
      switch (ParcelUtils.getFieldId(header)) {
        case 1:
          phoneNumber = ParcelUtils.readString(parcel, header);
          break;
        default:
          // Any other id is skipped, so the reader moves past fields it does not use until it
          // reaches the end position.
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }
    ParcelUtils.finishObject(parcel, s);

    return new PhoneTokenRequest(phoneNumber);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhoneTokenRequest[size];
  }
}
