package auth.internal.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import nullness.MaybeNull;

import java.util.List;

/**
 * Manages a user's second factors; each mutating operation returns a task.
 */
public abstract class MultiFactorManager {

  @NonNull
  public abstract Task<MultiFactorSessionToken> getSession();

  /**
   * @param assertion - the assertion to enroll the user with.
   * @param displayName - the display name of factor.
   */
  @NonNull
  public abstract Task<Void> enroll(
      @NonNull MultiFactorAssertion assertion, @MaybeNull String displayName);

  /**
   * @param multiFactorInfo the MultiFactorInfo object to unenroll.
   */
  @NonNull
  public abstract Task<Void> unenroll(@NonNull MultiFactorInfo multiFactorInfo);

  /**
   * @param factorUid - UID of second factor to unenroll.
   */
  @NonNull
  public abstract Task<Void> unenrollById(@NonNull String factorUid);

  @NonNull
  public abstract List<MultiFactorInfo> getEnrolledFactors();
}
