/*
 * Rebuilds an AuthorizationRequest from a parcel laid out as an object header followed by numbered
 * fields. createFromParcel reads the header, then loops over field headers and dispatches on each
 * field id to the matching reader. It passes the collected values to the constructor in id order,
 * 1 through 9. Fields absent from the parcel keep their null or false defaults, and newArray
 * supplies typed arrays for the Parcelable framework.
 */
package app.auth.identity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import parcel.ParcelUtils;

public final class AuthorizationRequestCreator implements Parcelable.Creator {

  @Override
public final Object createFromParcel(Parcel parcel) {
    // The returned value is the object's end position: the loop below reads fields until the
    // parcel's data position reaches it.
    int validateObjectHeader = ParcelUtils.readHeader(parcel);
    ArrayList<Scope> list = null;
    String firstString = null;
    Account account = null;
    String secondString = null;
    String thirdString = null;
    Bundle bundle = null;
    boolean firstFlag = false;
    boolean secondFlag = false;
    boolean thirdFlag = false;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = ParcelUtils.readFieldHeader(parcel);
      switch (ParcelUtils.getFieldId(readHeader)) {
        case 1:
          list = ParcelUtils.createTypedList(parcel, readHeader, Scope.CREATOR);
          break;
        case 2:
          firstString = ParcelUtils.readString(parcel, readHeader);
          break;
        case 3:
          firstFlag = ParcelUtils.readBoolean(parcel, readHeader);
          break;
        case 4:
          secondFlag = ParcelUtils.readBoolean(parcel, readHeader);
          break;
        case 5:
          account = ParcelUtils.createParcelable(parcel, readHeader, Account.CREATOR);
          break;
        case 6:
          secondString = ParcelUtils.readString(parcel, readHeader);
          break;
        case 7:
          thirdString = ParcelUtils.readString(parcel, readHeader);
          break;
        case 8:
          thirdFlag = ParcelUtils.readBoolean(parcel, readHeader);
          break;
        case 9:
          bundle = ParcelUtils.readBundle(parcel, readHeader);
          break;
        // Unrecognized ids are skipped rather than rejected, so a parcel carrying extra fields
        // still reads.
        default:
          ParcelUtils.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Called with the same end position once the loop has read every field.
    ParcelUtils.finishObject(parcel, validateObjectHeader);
    return new AuthorizationRequest(list, firstString, firstFlag, secondFlag, account, secondString, thirdString, thirdFlag, bundle);
  }

  @Override
public final Object[] newArray(int size) {
    return new AuthorizationRequest[size];
  }
}
