/*
 * Carries a SignInPassword to save, with an optional session ID and a theme, built through the
 * nested builder and written to a parcel as three numbered fields. The password is required: the
 * constructor rejects null, and since the builder's setter does not check, a missing password
 * surfaces only at build(). toBuilder copies an existing request into a fresh builder, and CREATOR
 * reads instances back.
 */
package app.auth.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import parcel.BaseUserEntity;
import parcel.ParcelWriter;
import parcel.ParcelableEntity;

@Deprecated
@ParcelableEntity.CreatorAnnotation(creator = "SavePasswordRequestCreator")
public class SavePasswordRequest extends BaseUserEntity {

    public static final @NonNull Parcelable.Creator<SavePasswordRequest> CREATOR =
            new AccountCreator();

    @ParcelableEntity.FieldAnnotation(getter = "getSignInPassword", id = 1)
    public final SignInPassword signInPassword;

    @ParcelableEntity.FieldAnnotation(getter = "getSessionId", id = 2)
    @Nullable
    public final String sessionId;

    @ParcelableEntity.FieldAnnotation(getter = "getTheme", id = 3)
    public final int theme;

    @ParcelableEntity.ConstructorAnnotation
    public SavePasswordRequest(
            @ParcelableEntity.ParamAnnotation(id = 1) SignInPassword signInPassword,
            @ParcelableEntity.ParamAnnotation(id = 2) @Nullable String sessionId,
            @ParcelableEntity.ParamAnnotation(id = 3) int theme) {
        // checkNotNull throws on null, so getSignInPassword never returns null.
        this.signInPassword = Preconditions.checkNotNull(signInPassword);
        this.sessionId = sessionId;
        this.theme = theme;
    }

    public static @NonNull SavePasswordRequestBuilder builder() {
        return new SavePasswordRequestBuilder();
    }

    public static @NonNull SavePasswordRequestBuilder toBuilder(
            @NonNull SavePasswordRequest savePasswordRequest) {
        Preconditions.checkNotNull(savePasswordRequest);
        SavePasswordRequestBuilder savePasswordRequestBuilder = builder();
        // The source's password is non-null, so the rebuilt request passes the constructor check.
        savePasswordRequestBuilder.setSignInPassword(savePasswordRequest.getSignInPassword());
        savePasswordRequestBuilder.setTheme(savePasswordRequest.theme);
        // setSessionId is marked non-null, so a null session ID is not passed on; the builder
        // field already defaults to null.
        if (savePasswordRequest.sessionId != null) {
            savePasswordRequestBuilder.setSessionId(savePasswordRequest.sessionId);
        }
        return savePasswordRequestBuilder;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SavePasswordRequest)) {
            return false;
        } else {
            SavePasswordRequest savePasswordRequest = (SavePasswordRequest) o;
            // All three fields take part in equality, including the session ID and the theme.
            return Objects.equal(signInPassword,
                                   savePasswordRequest.signInPassword)
                    && Objects.equal(sessionId, savePasswordRequest.sessionId)
                    && theme == savePasswordRequest.theme;
        }
    }

    @Override
    public int hashCode() {
        // Theme is left out of the hash. Equal requests still hash alike, while two requests that
        // differ only in theme are unequal but share a hash.
        return Objects.hashCode(signInPassword, sessionId);
    }

    public @NonNull SignInPassword getSignInPassword() {
        return signInPassword;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The start position from beginObjectHeader is handed back to finishObjectHeader after
        // field 3, closing the object.
        int pos = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeParcelable(dest, 1, getSignInPassword(), flags, false);
        ParcelWriter.writeString(dest, 2, sessionId, false);
        ParcelWriter.writeInt(dest, 3, theme);
        ParcelWriter.finishObjectHeader(dest, pos);
    }

    /**
     * Use {@link SavePasswordRequest#builder()} to create an instance of this.
     */
    @Deprecated
    public static final class SavePasswordRequestBuilder {

        /**
         * Stays null until setSignInPassword is called; build() then fails at the constructor
         * check.
         */
        public SignInPassword signInPassword;

        @Nullable public String sessionId;

        public int theme;

        /**
         * Sets the {@link SignInPassword} that will be used to save password for an account.
         */
        public @NonNull SavePasswordRequestBuilder setSignInPassword(
                @NonNull SignInPassword signInPassword) {
            // There is no null check here, so a null password is only rejected when build() runs.
            this.signInPassword = signInPassword;
            return this;
        }

        public final @NonNull SavePasswordRequestBuilder setSessionId(@NonNull String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public final @NonNull SavePasswordRequestBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Each call makes a new request from the current values.
         */
        public @NonNull SavePasswordRequest build() {
            return new SavePasswordRequest(
                this.signInPassword, this.sessionId, this.theme);
        }
    }
}
