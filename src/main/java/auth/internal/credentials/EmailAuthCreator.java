/*
 * Rebuilds an EmailAuthRequest from a parcel by dispatching each field header on its id up to the
 * object's end position.
 */
package auth.internal.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

/**
 * Creator of {@link EmailAuthRequest}.
 *
 */
public final class EmailAuthCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int s = ParcelUtils.readObjectEnd(parcel);
    String phoneNumber = null;
    String sessionInfo = null;
    String code = null;
    String tenantId = null;
    // Stays false when field 5 is absent; missing string fields likewise stay null.
    boolean isNewAccount = false;
    while (parcel.dataPosition() < s) {
      int header = ParcelUtils.readHeader(parcel);
      switch (ParcelUtils.getFieldId(header)) {
        case 1:
          phoneNumber = ParcelUtils.readString(parcel, header);
          break;
        // Id 2 holds the code and id 3 the session info, so the constructor below takes them in id
        // order, not in the order the locals are declared.
        case 2:
          code = ParcelUtils.readString(parcel, header);
          break;
        case 3:
          sessionInfo = ParcelUtils.readString(parcel, header);
          break;
        case 4:
          tenantId = ParcelUtils.readString(parcel, header);
          break;
        case 5:
          isNewAccount = ParcelUtils.readBoolean(parcel, header);
          break;
        default:
          // Unknown ids are skipped.
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }
    ParcelUtils.finishObject(parcel, s);
    return new EmailAuthRequest(
        phoneNumber,
        code,
        sessionInfo,
        tenantId,
        isNewAccount
        );
  }

  @Override
  public final Object[] newArray(int size) {
    return new EmailAuthRequest[size];
  }
}
