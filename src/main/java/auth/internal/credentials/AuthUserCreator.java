/*
 * Rebuilds a UserRecord from a parcel by reading tagged fields up to the object's end position,
 * then passing all seven values to the constructor.
 */
package auth.internal.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzags;

import safeparcel.ParcelUtils;

/** Creates {@link UserRecord} instances from a parcel. */
public final class AuthUserCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned end position bounds the loop below, so reading never runs into data that
    // follows this object.
    int s = ParcelUtils.readObjectEnd(parcel);
    String email = null;
    String tenantId = null;
    String displayName = null;
    zzags credentialData = null;
    String photoUri = null;
    String extraValue = null;
    String additionalValue = null;
    // Fields may arrive in any order, and each header's id picks the target; any id from 1 to 7
    // absent from the parcel leaves that value null.
    while (parcel.dataPosition() < s) {
      int header = ParcelUtils.readHeader(parcel);
      switch (ParcelUtils.getFieldId(header)) {
        case 1:
          email = ParcelUtils.readString(parcel, header);
          break;
        case 2:
          tenantId = ParcelUtils.readString(parcel, header);
          break;
        case 3:
          displayName = ParcelUtils.readString(parcel, header);
          break;
        case 4:
          credentialData = ParcelUtils.readParcelable(parcel, header, zzags.CREATOR);
          break;
        case 5:
          photoUri = ParcelUtils.readString(parcel, header);
          break;
        case 6:
          extraValue = ParcelUtils.readString(parcel, header);
          break;
        case 7:
          additionalValue = ParcelUtils.readString(parcel, header);
          break;
        default:
          // Unknown ids are skipped rather than rejected, so extra fields do not break reading.
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }
    ParcelUtils.finishObject(parcel, s);

    return new UserRecord(
        email, tenantId, displayName, credentialData, photoUri, extraValue, additionalValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new UserRecord[size];
  }
}
