/*
 * Rebuilds an AuthorizationResult from a parcel laid out as an object header followed by numbered
 * fields. It walks each field up to the object's end, stores ids 1 to 6 in locals, and hands them
 * to the constructor in that order. Missing fields stay null, and newArray supplies typed arrays
 * for the Parcelable framework.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

import parcel.ParcelUtils;

public final class AuthorizationResultCreator implements Parcelable.Creator {

  @Override
public final Object createFromParcel(Parcel parcel) {
    int objectHeader = ParcelUtils.readHeader(parcel);
    String firstString = null;
    String secondString = null;
    String thirdString = null;
    ArrayList<String> list = null;
    GoogleSignInAccount googleSignInAccount = null;
    PendingIntent pendingIntent = null;
    // The header read above gives the end position, and fields are consumed until the data
    // position reaches it.
    while (parcel.dataPosition() < objectHeader) {
      int readHeader = ParcelUtils.readFieldHeader(parcel);
      switch (ParcelUtils.getFieldId(readHeader)) {
        case 1:
          firstString = ParcelUtils.readString(parcel, readHeader);
          break;
        case 2:
          secondString = ParcelUtils.readString(parcel, readHeader);
          break;
        case 3:
          thirdString = ParcelUtils.readString(parcel, readHeader);
          break;
        case 4:
          list = ParcelUtils.createStringList(parcel, readHeader);
          break;
        case 5:
          googleSignInAccount = ParcelUtils.createParcelable(parcel,
              readHeader, GoogleSignInAccount.CREATOR);
          break;
        case 6:
          pendingIntent = ParcelUtils.createParcelable(parcel, readHeader,
              PendingIntent.CREATOR);
          break;
        // Unknown ids are skipped so a parcel with extra fields still reads.
        default:
          ParcelUtils.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Called with the same end position once the loop has read every field.
    ParcelUtils.finishObject(parcel, objectHeader);
    return new AuthorizationResult(firstString, secondString, thirdString, list, googleSignInAccount, pendingIntent);
  }

  @Override
public final Object[] newArray(int size) {
    return new AuthorizationResult[size];
  }
}
