/*
 * Carries an authenticator error: a validated error code, an optional message and an internal
 * error code. The int code is mapped to a UserRequestDao_Impl value at construction, and mapped
 * back to an int when writing to a parcel, building JSON and building toString. Bytes made by
 * serializeToBytes go back through deserializeFromBytes and CREATOR into the annotated
 * constructor. Parcel field ids 2, 3 and 4 link the annotations, the constructor parameters and
 * writeToParcel.
 */
package app.fido;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.fido.zzbi;
import com.google.android.gms.internal.fido.zzbj;

import org.json.JSONException;
import org.json.JSONObject;

import app.safeparcel.ParcelWriter;
import app.safeparcel.ParcelableEntity;
import app.safeparcel.SerializationUtils;

@ParcelableEntity.CreatorAnnotation(
        creator = "AuthenticatorErrorResponseCreator"
)
@ParcelableEntity.VersionAnnotation(1)
public class AuthenticatorErrorResponse extends AuthenticatorResponse {

    /**
     * Held as a UserRequestDao_Impl, but its field annotation declares type int and reads it
     * through getErrorCodeAsInt.
     */
    @NonNull
    @ParcelableEntity.FieldAnnotation(
            id = 2,
            type = "int",
            getter = "getErrorCodeAsInt"
    )
    public final UserRequestDao_Impl errorCode;
    @Nullable
    @ParcelableEntity.FieldAnnotation(
            id = 3,
            getter = "getErrorMessage"
    )
    public final String errorMessage;
    /**
     * Set to 0 when the field is absent. Equality and hashing use it, but JSON and toString leave
     * it out.
     */
    @ParcelableEntity.FieldAnnotation(
            id = 4,
            type = "int",
            getter = "getInternalErrorCode",
            defaultValue = "0"
    )
    public final int internalErrorCode;
    /**
     * Also used by deserializeFromBytes, so both unparceling paths run the annotated constructor.
     */
    @NonNull
    public static final Parcelable.Creator<AuthenticatorErrorResponse> CREATOR = new AuthenticatorErrorResponseCreator();

    @ParcelableEntity.ConstructorAnnotation
    public AuthenticatorErrorResponse(@ParcelableEntity.ParamAnnotation(id = 2) int errorCode, @Nullable @ParcelableEntity.ParamAnnotation(id = 3) String errorMessage, @ParcelableEntity.ParamAnnotation(id = 4) int internalErrorCode) {
        // fromCode rejects int codes it does not know. Its checked exception is rethrown as an
        // IllegalArgumentException, so a parcel with an unknown code fails while it is being read.
        try {
            this.errorCode = UserRequestDao_Impl.fromCode(errorCode);
        } catch (UserRequestDao_Impl.InvalidCodeException e) {
            throw new IllegalArgumentException(e);
        }
        this.errorMessage = errorMessage;
        this.internalErrorCode = internalErrorCode;
    }

    @NonNull
    public static AuthenticatorErrorResponse deserializeFromBytes(@NonNull byte[] bytes) {
        // The inverse of serializeToBytes. The bytes must hold the field layout that writeToParcel
        // writes.
        return SerializationUtils.deserialize(bytes, CREATOR);
    }

    @NonNull
    public UserRequestDao_Impl getErrorCode() {
        return this.errorCode;
    }

    public int getErrorCodeAsInt() {
        return this.errorCode.getCode();
    }

    @Nullable
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @NonNull
    public final JSONObject toJsonObject() {
        try {
            JSONObject json = new JSONObject();
            // The code goes into JSON as its int value, and "message" is added only when it is
            // non-null. A response with a null message gives an object with just "code".
            json.put("code", this.errorCode.getCode());
            if (null != this.errorMessage) {
                json.put("message", this.errorMessage);
            }

            return json;
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped unchecked to keep the method signature
            // free of it.
            throw new RuntimeException("Error encoding AuthenticatorErrorResponse to JSON object", e);
        }
    }

    @NonNull
    @Override
    public byte[] getClientDataBytes() {
        // An error response has no client data. Callers must check the response type before asking
        // for these bytes.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof AuthenticatorErrorResponse)) {
            return false;
        } else {
            AuthenticatorErrorResponse e = (AuthenticatorErrorResponse) o;
            // Two responses are equal only if the code, the message (null matches null) and the
            // internal code all match.
            return Objects.equal(this.errorCode, e.errorCode) && Objects.equal(this.errorMessage, e.errorMessage) && Objects.equal(this.internalErrorCode, e.internalErrorCode);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.errorCode, this.errorMessage, this.internalErrorCode);
    }

    @NonNull
    @Override
    public byte[] serializeToBytes() {
        return SerializationUtils.serialize(this);
    }

    @NonNull
    @Override
    public String toString() {
        zzbi toStringHelper = zzbj.zza(this);
        // Like the JSON form, this shows the numeric code and adds the message only when it is
        // non-null.
        toStringHelper.zza("errorCode", this.errorCode.getCode());
        if (null != this.errorMessage) {
            toStringHelper.zzb("errorMessage", this.errorMessage);
        }

        return toStringHelper.toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The position returned here is handed to endHeader once every field is written. Any new
        // field write must sit between the two calls.
        int headerPosition = ParcelWriter.beginHeader(dest);
        // The ids 2, 3 and 4 must match the field annotations and constructor parameters, or the
        // creator would put values into the wrong fields.
        ParcelWriter.writeInt(dest, 2, this.getErrorCodeAsInt());
        ParcelWriter.writeString(dest, 3, this.getErrorMessage(), false);
        ParcelWriter.writeInt(dest, 4, this.internalErrorCode);
        ParcelWriter.endHeader(dest, headerPosition);
    }
}
