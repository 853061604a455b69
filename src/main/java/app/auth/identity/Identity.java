package app.auth.identity;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.auth_api.zbaa;
import com.google.android.gms.internal.auth_api.zbag;
import com.google.android.gms.internal.auth_api.zbaq;

/**
 * Entry point for the Identity APIs.
 */
public final class Identity {

    /**
     * Returns an {@link AuthorizationClient} for this {@code activity}.
     *
     * @param activity The associated activity context.
     */
    public static @NonNull AuthorizationClient getSignInClient(
            @NonNull Activity activity) {
        // Every client gets a fresh SessionId with no ID set.
        return new zbaa(
                Preconditions.checkNotNull(activity), new SessionIdBuilder(null).build());
    }

    /**
     * Returns an {@link AuthorizationClient} for this {@code context}.
     *
     * @param context The associated context.
     */
    public static @NonNull AuthorizationClient getSignInClient(@NonNull Context context) {
        return new zbaa(
                Preconditions.checkNotNull(context), new SessionIdBuilder(null).build());
    }

    /**
     * Returns a {@link BeginSignInClient} for this {@code activity}.
     *
     * @param activity The associated activity context.
     */
    public static @NonNull BeginSignInClient getBeginSignInClient(
            @NonNull Activity activity) {
        // The begin-sign-in client is built with default CredentialOptions and no way to pass
        // settings here.
        return new zbag(
                Preconditions.checkNotNull(activity), new CredentialOptions());
    }

    /**
     * Returns a {@link BeginSignInClient} for this {@code context}.
     *
     * @param context The associated context.
     */
    public static @NonNull BeginSignInClient getBeginSignInClient(
            @NonNull Context context) {
        return new zbag(
                Preconditions.checkNotNull(context), new CredentialOptions());
    }

    /**
     * Returns an {@link AuthorizationClient2} associated with the specified {@code activity}.
     *
     * @param activity The associated activity context.
     */
    public static @NonNull AuthorizationClient2 getAuthorizationClient(
            @NonNull Activity activity) {
        // The authorization client takes no options; NoOptionsMarker stands in for the options
        // argument.
        return new zbaq(
                Preconditions.checkNotNull(activity), new NoOptionsMarker());
    }

    /**
     * Returns an {@link AuthorizationClient2} associated with the specified {@code context}.
     *
     * @param context The associated context.
     */
    public static @NonNull AuthorizationClient2 getAuthorizationClient(
            @NonNull Context context) {
        return new zbaq(
                Preconditions.checkNotNull(context), new NoOptionsMarker());
    }
}
