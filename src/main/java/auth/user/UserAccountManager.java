/*
 * Multi-factor manager bound to one DefaultFirebaseUser. Enrolling and unenrolling both go through
 * the FirebaseAuth instance for that user's app. getSession first fetches the user's ID token,
 * then hands it to MultiFactorSessionTokenContinuation. Enrolled factors are read from the user's
 * stored multi-factor list.
 */
package auth.user;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import annotation.Nullable;
import auth.internal.credentials.MultiFactorAssertion;
import auth.internal.credentials.MultiFactorInfo;
import auth.internal.credentials.MultiFactorManager;
import auth.internal.credentials.MultiFactorSessionToken;

/**
 * {@link MultiFactorManager} implementation for {@link DefaultFirebaseUser}.
 */
public final class UserAccountManager extends MultiFactorManager {

    public final DefaultFirebaseUser user;


    public UserAccountManager(DefaultFirebaseUser user) {
        // A null user throws, so every method can rely on the user being set.
        this.user = Preconditions.checkNotNull(user);
    }

    @Override
    public final Task<MultiFactorSessionToken> getSession() {
        // The continuation receives this manager and so can reach the user.
        return user.getIdToken(false)
                .continueWithTask(new MultiFactorSessionTokenContinuation(this));
    }

    @Override
    public final Task<Void> enroll(
            MultiFactorAssertion assertion, @Nullable String displayName) {
        Preconditions.checkNotNull(assertion);

        DefaultFirebaseUser defaultFirebaseUser = getUser(this);
        return FirebaseAuth.getInstance(defaultFirebaseUser.getFirebaseApp())
                .U(defaultFirebaseUser, assertion, displayName);
    }

    @Override
    public final List<MultiFactorInfo> getEnrolledFactors() {
        // Returns an empty list rather than null when the user has no multi-factor data.
        return getUser(this).getMultiFactorInfos();
    }

    public static DefaultFirebaseUser getUser(UserAccountManager userAccountManager) {
        return userAccountManager.user;
    }

    @Override
    public final Task<Void> unenroll(MultiFactorInfo multiFactorInfo) {
        Preconditions.checkNotNull(multiFactorInfo);
        // Delegates by the factor's uid; a null factor throws before any lookup.
        return this.unenrollById(multiFactorInfo.getUid());
    }

    @Override
    public final Task<Void> unenrollById(String factorUid) {
        // A null or empty factor id throws before any request.
        Preconditions.checkNotEmpty(factorUid);

        DefaultFirebaseUser defaultFirebaseUser = getUser(this);
        return FirebaseAuth.getInstance(defaultFirebaseUser.getFirebaseApp())
                .Y(defaultFirebaseUser, factorUid);
    }
}
