package auth.user;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import annotation.VisibleForTesting;
import auth.internal.credentials.AuthResult;
import auth.internal.credentials.AuthUser;

/**
 * Manager for auth flows.
 */
public final class AuthFlowManager {
    /**
     * A shared default built eagerly with the default helpers; tests use the two-argument
     * constructor instead.
     */
    public static final AuthFlowManager instance = new AuthFlowManager();
    public final RecaptchaHelper recaptchaHelper;
    public final ReauthHelper reauthHelper;

    public AuthFlowManager() {
        this(RecaptchaHelper.createDefault(), ReauthHelper.createDefault());
    }

    public static AuthFlowManager getInstance() {
        return instance;
    }

    /**
     * Create {@link AuthFlowManager} instance
     */
    @VisibleForTesting
    public AuthFlowManager(RecaptchaHelper recaptchaHelper, ReauthHelper reauthHelper) {
        this.recaptchaHelper = recaptchaHelper;
        this.reauthHelper = reauthHelper;
    }

    /**
     * Initialization and the auth reference go only to the reCAPTCHA helper, while both
     * verification flows go to the reauth helper.
     */
    public final void initialize(Context context) {
        recaptchaHelper.initialize(context);
    }

    public final void setAuth(FirebaseAuth auth) {
        recaptchaHelper.setAuth(auth);
    }

    /**
     * Starts verification.
     *
     * @param activity The activity.
     * @param targetVerificationResult The target verification result.
     * @param auth The firebase auth.
     * @return the result of the verification helper.
     */
    public final boolean startVerification(
            Activity activity,
            TaskCompletionSource<AuthResult> targetVerificationResult,
            FirebaseAuth auth) {
        // Returns whatever the reauth helper reports; this class adds no state or checks of its
        // own.
        return reauthHelper.startVerification(activity, targetVerificationResult, auth);
    }

    /**
     * Starts reauthentication flow.
     *
     * @param activity The activity.
     * @param targetVerificationResult The target verification result.
     * @param firebaseAuth The firebase auth.
     * @param firebaseUser The firebase user.
     * @return the result of the reauthentication helper.
     */
    public final boolean startReauthentication(
            Activity activity,
            TaskCompletionSource<AuthResult> targetVerificationResult,
            FirebaseAuth firebaseAuth,
            AuthUser firebaseUser) {
        return reauthHelper.startReauthentication(
                activity, targetVerificationResult, firebaseAuth, firebaseUser);
    }

    /**
     * Get target verification result.
     *
     * @return The target verification result.
     */
    public final Task<AuthResult> getAuthResult() {
        // Both getters hand back tasks owned by the reCAPTCHA helper, so they reflect that
        // helper's current state.
        return recaptchaHelper.getAuthResult();
    }

    /**
     * Get the RecaptchaToken.
     *
     * @return The Recaptcha token.
     */
    public final Task<String> getRecaptchaToken() {
        return recaptchaHelper.getToken();
    }
}
