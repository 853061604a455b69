/*
 * Rebuilds a RequestOptions.Options from a parcel of seven tagged fields: booleans at ids 1, 4 and
 * 7, strings at ids 2, 3 and 5, and a string list at id 6.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class OptionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);

    boolean firstFlag = false;
    String str = null;
    String str1 = null;
    boolean secondFlag = false;
    String str3 = null;

    boolean thirdFlag = false;
    ArrayList<String> arrayList = null;

    // The switch dispatches on field id, so fields can appear in any order, and ids outside 1 to 7
    // go to skipUnknownField.
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      switch (safeparcel.ParcelUtils.getFieldId(header)) {
        case 1:
          firstFlag = safeparcel.ParcelUtils.readBoolean(parcel, header);
          break;
        case 2:
          str = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 3:
          str1 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 4:
          secondFlag = safeparcel.ParcelUtils.readBoolean(parcel, header);
          break;
        case 5:
          str3 = safeparcel.ParcelUtils.createString(parcel, header);
          break;
        case 6:
          arrayList = safeparcel.ParcelUtils.createStringList(parcel, header);
          break;
        case 7:
          thirdFlag = safeparcel.ParcelUtils.readBoolean(parcel, header);
          break;
        default:
          safeparcel.ParcelUtils.skipUnknownField(parcel, header);
          break;
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    // Constructor arguments follow id order 1 to 7, so the boolean from id 7 comes last, after the
    // list. When a field is absent, the flags default to false and the strings and list to null.
    return new RequestOptions.Options(firstFlag, str, str1, secondFlag, str3, arrayList, thirdFlag);
  }

  @Override
  public final Object[] newArray(int i) {
    return new RequestOptions.Options[i];
  }
}
