/*
 * Rebuilds a PhoneAuthRequest from a parcel, reading field ids 2 through 5 into session info,
 * phone number and two flags.
 */
package auth.internal.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

/** Creates {@link PhoneAuthRequest} instances from a parcel. */
public final class ProviderDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int s = ParcelUtils.readObjectEnd(parcel);
    String sessionInfo = null;
    String phoneNumber = null;
    // Both flags default to false and the strings to null when their fields are absent.
    boolean automaticallyRetrieveInfo = false;
    boolean isAutoVerificationResetEnabled = false;
    while (parcel.dataPosition() < s) {
      int header = ParcelUtils.readHeader(parcel);
      switch (ParcelUtils.getFieldId(header)) {
        case 2:
          sessionInfo = ParcelUtils.readString(parcel, header);
          break;
        case 3:
          phoneNumber = ParcelUtils.readString(parcel, header);
          break;
        case 4:
          automaticallyRetrieveInfo = ParcelUtils.readBoolean(parcel, header);
          break;
        case 5:
          isAutoVerificationResetEnabled = ParcelUtils.readBoolean(parcel, header);
          break;
        default:
          // Ids outside 2 to 5, including id 1, are skipped rather than read, so the loop still
          // reaches the end position.
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }
    ParcelUtils.finishObject(parcel, s);

    // Arguments follow field id order 2 to 5.
    return new PhoneAuthRequest(
        sessionInfo, phoneNumber, automaticallyRetrieveInfo, isAutoVerificationResetEnabled);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhoneAuthRequest[size];
  }
}
