/*
 * Holds a sign-in credential as nine immutable values: a required ID plus optional profile,
 * password, token, phone and public-key credential data. Instances are compared and hashed over
 * all nine values and written to a parcel as nine numbered fields; CREATOR reads them back. Each
 * getter returns its field as stored, and null means the value is not available.
 */
package app.auth.identity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import app.fido.PublicKeyCredential;
import parcel.BaseUserEntity;
import parcel.ParcelWriter;
import parcel.ParcelableEntity;

@Deprecated
@ParcelableEntity.CreatorAnnotation(creator = "SignInCredentialCreator")
public final class SignInCredential extends BaseUserEntity {

    public static final @NonNull Parcelable.Creator<SignInCredential> CREATOR =
            new ProfileCreator();

    /**
     * The id in each field annotation is the same number used for the matching constructor
     * parameter and in writeToParcel, and the three must stay in step for a parcel round trip to
     * rebuild the same values.
     */
    @ParcelableEntity.FieldAnnotation(getter = "getId", id = 1)
    public final String id;

    @ParcelableEntity.FieldAnnotation(getter = "getDisplayName", id = 2)
    @Nullable
    public final String displayName;

    @ParcelableEntity.FieldAnnotation(getter = "getGivenName", id = 3)
    @Nullable
    public final String givenName;

    @ParcelableEntity.FieldAnnotation(getter = "getFamilyName", id = 4)
    @Nullable
    public final String familyName;

    @ParcelableEntity.FieldAnnotation(getter = "getProfilePictureUri", id = 5)
    @Nullable
    public final Uri profilePictureUri;

    @ParcelableEntity.FieldAnnotation(getter = "getPassword", id = 6)
    @Nullable
    public final String password;

    @ParcelableEntity.FieldAnnotation(getter = "getGoogleIdToken", id = 7)
    @Nullable
    public final String googleIdToken;

    @ParcelableEntity.FieldAnnotation(getter = "getPhoneNumber", id = 8)
    @Nullable
    public final String phoneNumber;

    @ParcelableEntity.FieldAnnotation(getter = "getPublicKeyCredential", id = 9)
    @Nullable
    public final PublicKeyCredential publicKeyCredential;

    @ParcelableEntity.ConstructorAnnotation
    public SignInCredential(@ParcelableEntity.ParamAnnotation(id = 1) String id,
            @ParcelableEntity.ParamAnnotation(id = 2) @Nullable String displayName,
            @ParcelableEntity.ParamAnnotation(id = 3) @Nullable String givenName,
            @ParcelableEntity.ParamAnnotation(id = 4) @Nullable String familyName,
            @ParcelableEntity.ParamAnnotation(id = 5) @Nullable Uri profilePictureUri,
            @ParcelableEntity.ParamAnnotation(id = 6) @Nullable String password,
            @ParcelableEntity.ParamAnnotation(id = 7) @Nullable String googleIdToken,
            @ParcelableEntity.ParamAnnotation(id = 8) @Nullable String phoneNumber,
            @ParcelableEntity.ParamAnnotation(id = 9) @Nullable PublicKeyCredential publicKey) {
        // Only the ID is checked: checkNotNull throws on null, so getId never returns null, while
        // every other field may be null.
        this.id = Preconditions.checkNotNull(id);
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.profilePictureUri = profilePictureUri;
        this.password = password;
        this.googleIdToken = googleIdToken;
        this.phoneNumber = phoneNumber;
        // The parameter is named publicKey but fills the publicKeyCredential field, which is
        // carried as field 9.
        this.publicKeyCredential = publicKey;
    }

    /** Returns the ID of the credential. */
    public @NonNull String getId() {
        return id;
    }

    /** Returns the password or {@code null} if none is available. */
    public @Nullable String getPassword() {
        return password;
    }

    /** Returns the URI for a profile picture or {@code null} if none is available. */
    public @Nullable Uri getProfilePictureUri() {
        return profilePictureUri;
    }

    /**
     * The public key credential described by {@link PublicKeyCredential}. Returns {@code null} if
     * none is available.
     */
    public @Nullable PublicKeyCredential getPublicKeyCredential() {
        return publicKeyCredential;
    }

    /** Returns the family name or {@code null} if none is available. */
    public @Nullable String getFamilyName() {
        return familyName;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only SignInCredential instances can match, and null fails the instanceof test.
        if (!(obj instanceof SignInCredential)) {
            return false;
        } else {
            SignInCredential signInCredentialHS = (SignInCredential) obj;
            // Every field takes part, including the password and the ID token, so two credentials
            // match only when all nine values do. Objects.equal treats two nulls as equal.
            return Objects.equal(id, signInCredentialHS.id)
                    && Objects.equal(displayName, signInCredentialHS.displayName)
                    && Objects.equal(givenName, signInCredentialHS.givenName)
                    && Objects.equal(familyName, signInCredentialHS.familyName)
                    && Objects.equal(
                            profilePictureUri, signInCredentialHS.profilePictureUri)
                    && Objects.equal(password, signInCredentialHS.password)
                    && Objects.equal(
                            googleIdToken, signInCredentialHS.googleIdToken)
                    && Objects.equal(phoneNumber, signInCredentialHS.phoneNumber)
                    && Objects.equal(
                            publicKeyCredential, signInCredentialHS.publicKeyCredential);
        }
    }

    /** Returns the display name or {@code null} if none is available. */
    public @Nullable String getDisplayName() {
        return displayName;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine values that equals compares, which keeps the two consistent.
        return Objects.hashCode(
                id, displayName, givenName, familyName, profilePictureUri, password,
                googleIdToken, phoneNumber, publicKeyCredential);
    }

    /** Returns the given name or {@code null} if none is available. */
    public @Nullable String getGivenName() {
        return givenName;
    }

    /** Returns the phone number or {@code null} if none is available. */
    @Deprecated
    public @Nullable String getPhoneNumber() {
        return phoneNumber;
    }

    /** Returns the Google ID token or {@code null} if none is available. */
    public @Nullable String getGoogleIdToken() {
        return googleIdToken;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The start position returned here is passed back to finishObjectHeader after the last
        // field, closing the object.
        int pos = ParcelWriter.beginObjectHeader(dest);
        // Fields are written in id order, 1 to 9, with strings and parcelables going through
        // separate writers.
        ParcelWriter.writeString(dest, 1, getId(), false);
        ParcelWriter.writeString(dest, 2, getDisplayName(), false);
        ParcelWriter.writeString(dest, 3, getGivenName(), false);
        ParcelWriter.writeString(dest, 4, getFamilyName(), false);
        // The URI is written as a parcelable with the caller's flags, not as a string.
        ParcelWriter.writeParcelable(dest, 5, getProfilePictureUri(), flags, false);
        ParcelWriter.writeString(dest, 6, getPassword(), false);
        ParcelWriter.writeString(dest, 7, getGoogleIdToken(), false);
        // The deprecated getter still supplies field 8, so the phone number keeps its round trip
        // through the parcel.
        ParcelWriter.writeString(dest, 8, getPhoneNumber(), false);
        // The public-key credential is also written as a parcelable, and the field may be null.
        ParcelWriter.writeParcelable(
                dest, 9, getPublicKeyCredential(), flags, false);
        ParcelWriter.finishObjectHeader(dest, pos);
    }
}
