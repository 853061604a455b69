/*
 * Rebuilds a RequestOptions.Bytes from a parcel: id 1 is a boolean, id 2 a byte array and id 3 a
 * string, and any other id is handed to skipUnknownField.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytesCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = safeparcel.ParcelUtils.readObjectHeader(parcel);
    boolean flag = false;
    byte[] bytes = null;
    String str = null;
    // Reading stops at the header's end offset. Absent fields stay false or null, and a repeated
    // id keeps the last value read.
    while (parcel.dataPosition() < end) {
      int header = safeparcel.ParcelUtils.readHeader(parcel);
      int fieldId = safeparcel.ParcelUtils.getFieldId(header);
      if (fieldId == 1) {
        flag = safeparcel.ParcelUtils.readBoolean(parcel, header);
      } else if (fieldId == 2) {
        bytes = safeparcel.ParcelUtils.createByteArray(parcel, header);
      } else if (fieldId != 3) {
        safeparcel.ParcelUtils.skipUnknownField(parcel, header);
      } else {
        str = safeparcel.ParcelUtils.createString(parcel, header);
      }
    }
    safeparcel.ParcelUtils.ensureAtEnd(parcel, end);
    return new RequestOptions.Bytes(flag, bytes, str);
  }

  @Override
  public final Object[] newArray(int i) {
    return new RequestOptions.Bytes[i];
  }
}
