/*
 * Holds the details of one credential in final fields: user name and display name, user id and
 * credential id bytes, discoverable, payment and account sign-in flags, last-used time and owning
 * account. The constructor wraps the raw byte arrays in zzgx values, and getUserIdBytes and
 * getCredentialIdBytes turn them back into byte arrays for writeToParcel. writeToParcel writes the
 * nine fields under ids 1 to 9, matching the annotations, and toBytes and fromBytes pass an
 * instance through ParcelableSerializer with CREATOR. equals and hashCode use the same nine
 * fields.
 */
package app.fido;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.fido.zzgx;

/**
 * Contains information about a specific credential.
 */
@safeparcel.ParcelableEntity.CreatorAnnotation(creator = "FidoCredentialDetailsCreator")
public class FidoCredentialDetails extends safeparcel.BaseUserEntity {

    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getUserName", id = 1)
    @Nullable public final String userName;

    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getUserDisplayName", id = 2)
    @Nullable public final String userDisplayName;

    /**
     * Stored as zzgx even though the wire type is byte[]; it is null when no user id was supplied.
     */
    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getUserId", id = 3, type = "byte[]")
    @Nullable public final zzgx userId;

    /**
     * Required: the constructor dereferences the array, so this field is never null on a built
     * instance.
     */
    @NonNull
    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getCredentialId", id = 4, type = "byte[]")
    public final zzgx credentialId;

    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getIsDiscoverable", id = 5)
    public final boolean isDiscoverable;

    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getIsPaymentCredential", id = 6)
    public final boolean isPaymentCredential;

    /**
     * Falls back to 0 when the field is missing from a parcel, as the annotation's defaultValue
     * states.
     */
    @safeparcel.ParcelableEntity.FieldAnnotation(defaultValue = "0", getter = "getLastUsedTime", id = 7)
    public final long lastUsedTime;

    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getOwningAccount", id = 8)
    @Nullable public final Account owningAccount;

    @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getIsCryptauthSigninCredentialForAccount", id = 9)
    public final boolean isCryptauthSigninCredentialForAccount;

    /**
     * The decoder that fromBytes passes to ParcelableSerializer.deserialize.
     */
    @NonNull
    public static final Parcelable.Creator<FidoCredentialDetails> CREATOR =
            new FidoCredentialDetailsCreator();

    @safeparcel.ParcelableEntity.ConstructorAnnotation
    public FidoCredentialDetails(
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 1) @Nullable String userName,
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 2) @Nullable String userDisplayName,
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 3) @Nullable byte[] userId,
            @NonNull @safeparcel.ParcelableEntity.ParamAnnotation(id = 4) byte[] credentialId,
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 5) boolean isDiscoverable,
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 6) boolean isPaymentCredential,
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 7) long lastUsedTime,
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 8) @Nullable Account owningAccount,
            @safeparcel.ParcelableEntity.ParamAnnotation(id = 9) boolean isCryptauthSigninCredentialForAccount) {
        this.userName = userName;
        this.userDisplayName = userDisplayName;
        // A null userId stays null; otherwise the whole array is wrapped with offset 0 and its
        // full length, so {1, 2, 3} gives offset 0 and length 3.
        this.userId = userId == null ? null : zzgx.zzl(userId, 0, userId.length);
        // There is no null check here, so a null credentialId throws NullPointerException on
        // credentialId.length.
        this.credentialId = zzgx.zzl(credentialId, 0, credentialId.length);
        this.isDiscoverable = isDiscoverable;
        this.isPaymentCredential = isPaymentCredential;
        this.lastUsedTime = lastUsedTime;
        this.owningAccount = owningAccount;
        this.isCryptauthSigninCredentialForAccount = isCryptauthSigninCredentialForAccount;
    }

    /**
     * Deserializes a FidoCredentialDetails from a byte array of the format returned by {@link
     * #toBytes()}.
     *
     * @param buffer a serialized account credential.
     * @return the deserialized credential.
     */
    @NonNull
    public static FidoCredentialDetails fromBytes(@NonNull byte[] buffer) {
        // The bytes must use the same field ids that writeToParcel writes, because CREATOR decides
        // how they are read.
        return safeparcel.ParcelableSerializer.deserialize(buffer, CREATOR);
    }

    public boolean getIsDiscoverable() {
        return isDiscoverable;
    }

    public boolean getIsPaymentCredential() {
        return isPaymentCredential;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    /**
     * Serializes this instance into a byte array that can be deserialized with {@link
     * #fromBytes(byte[])}.
     *
     * @return a new byte[] containing the serialized object.
     */
    @NonNull
    public byte[] toBytes() {
        return safeparcel.ParcelableSerializer.serialize(this);
    }

    @Nullable
    public String getUserDisplayName() {
        return userDisplayName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof FidoCredentialDetails)) {
            return false;
        }
        FidoCredentialDetails that = (FidoCredentialDetails) other;
        // Objects.equal is null-safe, so two instances with null userName, userId or owningAccount
        // still compare equal when the rest match; the zzgx ids are compared through their own
        // equals.
        return Objects.equal(this.userName, that.userName)
                && Objects.equal(this.userDisplayName, that.userDisplayName)
                && Objects.equal(this.userId, that.userId)
                && Objects.equal(this.credentialId, that.credentialId)
                && this.isDiscoverable == that.isDiscoverable
                && this.isPaymentCredential == that.isPaymentCredential
                && this.isCryptauthSigninCredentialForAccount == that.isCryptauthSigninCredentialForAccount
                && this.lastUsedTime == that.lastUsedTime
                && Objects.equal(this.owningAccount, that.owningAccount);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances give equal hash
        // codes.
        return Objects.hashCode(userName,
                userDisplayName,
                userId,
                credentialId,
                isDiscoverable,
                isPaymentCredential,
                isCryptauthSigninCredentialForAccount,
                lastUsedTime,
                owningAccount);
    }

    @Nullable
    public byte[] getUserIdBytes() {
        // Returns null rather than an empty array when no user id was set, and writeToParcel
        // passes that null through for id 3.
        return this.userId == null ? null : this.userId.zzm();
    }

    @NonNull
    public byte[] getCredentialIdBytes() {
        return this.credentialId.zzm();
    }

    @Nullable
    public zzgx getUserId() {
        return userId;
    }

    public zzgx getCredentialId() {
        return credentialId;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The fields are framed between beginObjectHeader and finishObjectHeader, and
        // finishObjectHeader needs the header position returned here. Each id must match the
        // FieldAnnotation id of its field.
        int header = safeparcel.ParcelWriter.beginObjectHeader(dest);
        safeparcel.ParcelWriter.writeString(dest, 1, getUserName(), false);
        safeparcel.ParcelWriter.writeString(dest, 2, getUserDisplayName(), false);
        // Byte arrays are written, not zzgx objects, which matches the byte[] type named in the
        // annotations for ids 3 and 4.
        safeparcel.ParcelWriter.writeByteArray(dest, 3, getUserIdBytes(), false);
        safeparcel.ParcelWriter.writeByteArray(dest, 4, getCredentialIdBytes(), false);
        safeparcel.ParcelWriter.writeBoolean(dest, 5, getIsDiscoverable());
        safeparcel.ParcelWriter.writeBoolean(dest, 6, getIsPaymentCredential());
        safeparcel.ParcelWriter.writeLong(dest, 7, getLastUsedTime());
        // The Account is written as a nested parcelable and receives the caller's flags.
        safeparcel.ParcelWriter.writeParcelable(dest, 8, owningAccount, flags, false);
        safeparcel.ParcelWriter.writeBoolean(dest, 9, isCryptauthSigninCredentialForAccount);
        safeparcel.ParcelWriter.finishObjectHeader(dest, header);
    }
}
