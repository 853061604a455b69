/*
 * Holds the parameters of a sign-in intent request, built through the nested builder or directly
 * through the annotated constructor, and written to a parcel as six numbered fields. The server
 * client ID is the only required value: the constructor rejects null for it, so build() fails if
 * it was never set. toBuilder copies an existing request into a fresh builder for editing. equals
 * and hashCode both leave out the session ID, and CREATOR reads instances back from a parcel.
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
@ParcelableEntity.CreatorAnnotation(creator = "GetSignInIntentRequestCreator")
public class GetSignInIntentRequest extends BaseUserEntity {

    public static final @NonNull Parcelable.Creator<GetSignInIntentRequest> CREATOR =
            new GetSignInIntentRequestCreator();

    /**
     * The id in each field annotation is the same number used for the matching constructor
     * parameter and in writeToParcel, and all three must stay in step for a parcel round trip to
     * rebuild the same values.
     */
    @ParcelableEntity.FieldAnnotation(getter = "getServerClientId", id = 1)
    public final String serverClientId;

    @ParcelableEntity.FieldAnnotation(getter = "getHostedDomainFilter", id = 2)
    @Nullable
    public final String hostedDomainFilter;

    @ParcelableEntity.FieldAnnotation(getter = "getSessionId", id = 3)
    @Nullable
    public final String sessionId;

    @ParcelableEntity.FieldAnnotation(getter = "getNonce", id = 4)
    @Nullable
    public final String nonce;

    @ParcelableEntity.FieldAnnotation(getter = "requestVerifiedPhoneNumber", id = 5)
    public final boolean requestVerifiedPhoneNumber;

    @ParcelableEntity.FieldAnnotation(getter = "getTheme", id = 6)
    public final int theme;

    @ParcelableEntity.ConstructorAnnotation
    public GetSignInIntentRequest(
            @ParcelableEntity.ParamAnnotation(id = 1) String serverClientId,
            @ParcelableEntity.ParamAnnotation(id = 2) @Nullable String hostedDomainFilter,
            @ParcelableEntity.ParamAnnotation(id = 3) @Nullable String sessionId,
            @ParcelableEntity.ParamAnnotation(id = 4) @Nullable String nonce,
            @ParcelableEntity.ParamAnnotation(id = 5) boolean requestVerifiedPhoneNumber,
            @ParcelableEntity.ParamAnnotation(id = 6) int theme) {
        // checkNotNull throws on null, so every instance has a server client ID, while the other
        // strings may be null.
        this.serverClientId = Preconditions.checkNotNull(serverClientId);
        this.hostedDomainFilter = hostedDomainFilter;
        this.sessionId = sessionId;
        this.nonce = nonce;
        this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
        this.theme = theme;
    }

    /**
     * Returns a builder with every field at its default: null strings, false, and theme 0.
     */
    public static @NonNull GetSignInIntentRequestBuilder builder() {
        return new GetSignInIntentRequestBuilder();
    }

    public static @NonNull GetSignInIntentRequestBuilder toBuilder(
            @NonNull GetSignInIntentRequest getSignInIntentRequest) {
        Preconditions.checkNotNull(getSignInIntentRequest);
        GetSignInIntentRequestBuilder getSignInIntentRequestBuilder = builder();
        // The source's server client ID is non-null by construction, so the builder's own null
        // check passes here.
        getSignInIntentRequestBuilder.setServerClientId(getSignInIntentRequest.getServerClientId());
        getSignInIntentRequestBuilder.setNonce(getSignInIntentRequest.getNonce());
        getSignInIntentRequestBuilder.setHostedDomainFilter(
                getSignInIntentRequest.getHostedDomainFilter());
        getSignInIntentRequestBuilder.setRequestVerifiedPhoneNumber(getSignInIntentRequest.requestVerifiedPhoneNumber);
        getSignInIntentRequestBuilder.setTheme(getSignInIntentRequest.theme);
        // When the guard skips the call, the builder's session ID stays at its default null, so
        // the copy matches the source either way.
        if (getSignInIntentRequest.sessionId != null) {
            getSignInIntentRequestBuilder.setSessionId(getSignInIntentRequest.sessionId);
        }
        return getSignInIntentRequestBuilder;
    }

    public @NonNull String getServerClientId() {
        return serverClientId;
    }

    @Deprecated
    public boolean getRequestVerifiedPhoneNumber() {
        return requestVerifiedPhoneNumber;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Only other GetSignInIntentRequest instances can match, and null fails the instanceof
        // test.
        if (!(o instanceof GetSignInIntentRequest)) {
            return false;
        } else {
            GetSignInIntentRequest getSignInIntentRequest = (GetSignInIntentRequest) o;
            // The session ID is not compared, so two requests that differ only in session ID are
            // equal; hashCode leaves it out too, which keeps the two consistent.
            return Objects.equal(serverClientId,
                                   getSignInIntentRequest.serverClientId)
                    && Objects.equal(nonce, getSignInIntentRequest.nonce)
                    && Objects.equal(hostedDomainFilter,
                                   getSignInIntentRequest.hostedDomainFilter)
                    && Objects.equal(requestVerifiedPhoneNumber,
                                   getSignInIntentRequest.requestVerifiedPhoneNumber)
                    && theme == getSignInIntentRequest.theme;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares.
        return Objects.hashCode(serverClientId, hostedDomainFilter, nonce,
                requestVerifiedPhoneNumber, theme);
    }

    public @Nullable String getHostedDomainFilter() {
        return hostedDomainFilter;
    }

    public @Nullable String getNonce() {
        return nonce;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // pos marks where the header was begun, and finishObjectHeader needs it after the last
        // field to close the object.
        int pos = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeString(dest, 1, getServerClientId(), false);
        ParcelWriter.writeString(dest, 2, getHostedDomainFilter(), false);
        ParcelWriter.writeString(dest, 3, sessionId, false);
        ParcelWriter.writeString(dest, 4, getNonce(), false);
        ParcelWriter.writeBoolean(dest, 5, getRequestVerifiedPhoneNumber());
        ParcelWriter.writeInt(dest, 6, theme);
        ParcelWriter.finishObjectHeader(dest, pos);
    }

    /**
     * Use {@link GetSignInIntentRequest#builder()} to create an instance of this.
     */
    public static final class GetSignInIntentRequestBuilder {

        /**
         * Starts null, and build() fails unless setServerClientId has been called.
         */
        public String serverClientId;

        @Nullable
        public String hostedDomainFilter;

        @Nullable
        public String sessionId;

        @Nullable
        public String nonce;

        /**
         * Defaults to false when not set, and theme below likewise defaults to 0.
         */
        public boolean requestVerifiedPhoneNumber;

        public int theme;

        public @NonNull GetSignInIntentRequestBuilder setServerClientId(
                @NonNull String serverClientId) {
            // Rejects null when the value is set, so the failure points at this call rather than
            // at build().
            this.serverClientId = Preconditions.checkNotNull(serverClientId);
            return this;
        }

        public @NonNull GetSignInIntentRequestBuilder setHostedDomainFilter(
                @Nullable String hostedDomainFilter) {
            this.hostedDomainFilter = hostedDomainFilter;
            return this;
        }

        public @NonNull GetSignInIntentRequestBuilder setNonce(@Nullable String nonce) {
            this.nonce = nonce;
            return this;
        }

        @Deprecated
        public @NonNull GetSignInIntentRequestBuilder setRequestVerifiedPhoneNumber(
                boolean requestVerifiedPhoneNumber) {
            this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
            return this;
        }

        public final @NonNull GetSignInIntentRequestBuilder setSessionId(
                @Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public final @NonNull GetSignInIntentRequestBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Each call builds a new instance from the current values, so the builder can be reused
         * after further setter calls.
         */
        public @NonNull GetSignInIntentRequest build() {
            return new GetSignInIntentRequest(
                    this.serverClientId, this.hostedDomainFilter, this.sessionId, this.nonce,
                    this.requestVerifiedPhoneNumber, this.theme);
        }
    }
}
