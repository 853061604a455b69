/*
 * Rebuilds an ActionCodeSettings from a parcel: ten tagged fields (seven strings, two booleans and
 * an int) are read by id up to the object's end position and passed to the constructor in id
 * order.
 */
package auth.internal.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtils;

/** Creates {@link ActionCodeSettings} instances from a parcel. */
public final class UserInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int s = ParcelUtils.readObjectEnd(parcel);
    String email = null;
    String password = null;
    String currentPassword = null;
    String action = null;
    String url = null;
    String androidPackageName = null;
    String matchTargetInfo = null;
    boolean handleCodeInApp = false;
    boolean install = false;
    // Absent fields keep these defaults: null strings, false flags and an install version of 0.
    int installVersion = 0;
    while (parcel.dataPosition() < s) {
      int header = ParcelUtils.readHeader(parcel);
      // The local declaration order differs from the ids; for example, handleCodeInApp is id 5 and
      // url is id 6, so the constructor call below lists values by id, not by declaration.
      switch (ParcelUtils.getFieldId(header)) {
        case 1:
          email = ParcelUtils.readString(parcel, header);
          break;
        case 2:
          password = ParcelUtils.readString(parcel, header);
          break;
        case 3:
          currentPassword = ParcelUtils.readString(parcel, header);
          break;
        case 4:
          action = ParcelUtils.readString(parcel, header);
          break;
        case 5:
          handleCodeInApp = ParcelUtils.readBoolean(parcel, header);
          break;
        case 6:
          url = ParcelUtils.readString(parcel, header);
          break;
        case 7:
          install = ParcelUtils.readBoolean(parcel, header);
          break;
        case 8:
          androidPackageName = ParcelUtils.readString(parcel, header);
          break;
        case 9:
          // Id 9 is the only int field.
          installVersion = ParcelUtils.readInt(parcel, header);
          break;
        case 10:
          matchTargetInfo = ParcelUtils.readString(parcel, header);
          break;
        default:
          // Fields with other ids are skipped, so they do not stop reading.
          ParcelUtils.skipUnknownField(parcel, header);
      }
    }
    ParcelUtils.finishObject(parcel, s);

    return new ActionCodeSettings(
        email,
        password,
        currentPassword,
        action,
        handleCodeInApp,
        url,
        install,
        androidPackageName,
        installVersion,
        matchTargetInfo);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ActionCodeSettings[size];
  }
}
