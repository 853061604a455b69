package auth.internal.credentials;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzaft;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import core.Application2;
import nullness.MaybeNull;
import safeparcel.BaseUserEntity;

import java.util.List;

/**
 * Abstract signed-in user. Each operation below resolves FirebaseAuth from this user's own app via
 * getFirebaseApp, so a user is always served by the instance that owns it.
 */
public abstract class AuthUser extends BaseUserEntity implements UserInfo {
  @NonNull public abstract AuthUser createCopy();

  @Override
  @NonNull
  public abstract String getUid();

  @Override
  @NonNull
  public abstract String getProviderId();

  @Override
  @MaybeNull
  public abstract String getDisplayName();

  @Override
  @MaybeNull
  public abstract Uri getPhotoUrl();

  @Override
  @MaybeNull
  public abstract String getEmail();

  @MaybeNull
  public abstract TimestampMetadata getMetadata();

  @NonNull
  public abstract List<? extends UserInfo> getProviderData();

  @NonNull
  public abstract MultiFactorManager getMultiFactor();

  @NonNull
  public abstract Application2 getFirebaseApp();

  @NonNull
  public abstract AuthUser copyWithProviderData(@NonNull List<? extends UserInfo> providerData);

  public abstract void setTokenData(@NonNull zzafm tokenData);

  @NonNull
  public abstract zzafm getTokenData();

  @Override
  @MaybeNull
  public abstract String getPhoneNumber();

  @MaybeNull
  public abstract String getTenantId();

  @NonNull
  public abstract String getTokenString();

  @NonNull
  public abstract String getTokenDetails();

  @MaybeNull
  public abstract List<String> getAdditionalValues();

  public abstract boolean isAnonymous();

  public abstract void setProviderEntries(@MaybeNull List<zzaft> providerEntries);

  @NonNull
  public abstract List<zzaft> getProviderEntries();

  public abstract void setMultiFactorInfo(@NonNull List<MultiFactorInfo> multiFactorInfo);

  @NonNull
  public Task<Void> updatePhoneNumber(@NonNull PhoneAuthRequest phoneAuthRequest) {
    // Rejects a null request here, so the failure is thrown to the caller and not reported through
    // a task.
    Preconditions.checkNotNull(phoneAuthRequest);
    return FirebaseAuth.getInstance(getFirebaseApp()).W(this, phoneAuthRequest);
  }

  @NonNull
  public Task<Void> sendEmailVerification(@NonNull String continueUrl) {
    // A null settings argument means the verification is sent without action-code settings.
    return sendEmailVerificationWithSettings(continueUrl, null);
  }

  /** Fetches an ID token without forcing a refresh, then continues with the request. */
  @NonNull
  public Task<Void> sendEmailVerificationWithSettings(
      @NonNull String continueUrl, @MaybeNull ActionCodeSettings actionCodeSettings) {
    // Passing false reuses a cached ID token; the continuation runs only after the token task
    // completes and receives its outcome.
    return FirebaseAuth.getInstance(getFirebaseApp())
        .Z(this, false)
        .continueWithTask(new SendEmailVerificationContinuation(this, continueUrl, actionCodeSettings));
  }

  @NonNull
  public Task<Void> reload() {
    return FirebaseAuth.getInstance(getFirebaseApp()).u0(this);
  }

  /** Fetches an ID token without forcing a refresh, then continues with the given settings. */
  @NonNull
  public Task<Void> reloadWithSettings(@NonNull ActionCodeSettings actionCodeSettings) {
    // Same token-first order as email verification, using the settings given.
    return FirebaseAuth.getInstance(getFirebaseApp()).Z(this, false)
            .continueWithTask(new ReloadWithSettingsContinuation(this, actionCodeSettings));
  }

  /** Fetches an ID token without forcing a refresh, then continues with this user. */
  @NonNull
  public Task<Void> continueAfterTokenRefresh() {
    return FirebaseAuth.getInstance(getFirebaseApp()).Z(this, false)
            .continueWithTask(new TokenRefreshContinuation(this));
  }

  /**
   * Gets the user's ID token.
   *
   * @param forceRefresh Whether the token is refreshed regardless of its expiration.
   */
  @NonNull
  public Task<UserAuthResult> getIdToken(boolean forceRefresh) {
    // False may return a cached token; true always requests a new one.
    return FirebaseAuth.getInstance(getFirebaseApp()).Z(this, forceRefresh);
  }

  @NonNull
  public Task<SignInResult> linkWithCredential(@NonNull AuthCredential credential) {
    // Null credentials fail at once, before any auth instance is looked up.
    Preconditions.checkNotNull(credential);
    return FirebaseAuth.getInstance(getFirebaseApp()).S(this, credential);
  }

  @NonNull
  public Task<Void> delete() {
    return FirebaseAuth.getInstance(getFirebaseApp()).R(this);
  }

  @NonNull
  public Task<Void> updateProfile(@NonNull ProfileChangeRequest profileUpdateRequest) {
    return FirebaseAuth.getInstance(getFirebaseApp()).V(this, profileUpdateRequest);
  }

  /**
   * Updates the email address of the user.
   *
   * @param newEmail The new email address of the user.
   */
  @NonNull
  public Task<Void> updateEmail(@NonNull String newEmail) {
    // checkNotEmpty rejects both null and empty strings.
    Preconditions.checkNotEmpty(newEmail);
    return FirebaseAuth.getInstance(getFirebaseApp()).F0(this, newEmail);
  }

  /**
   * Updates the password of the user.
   *
   * @param newPassword the new password for the user.
   */
  @Deprecated
  @NonNull
  public Task<Void> updatePasswordLegacy(@NonNull String newPassword) {
    // Empty passwords are rejected before the request is made.
    Preconditions.checkNotEmpty(newPassword);
    return FirebaseAuth.getInstance(getFirebaseApp()).C0(this, newPassword);
  }

  /**
   * Re-authenticates a user using a fresh credential.
   *
   * @param credential The {@link AuthCredential} used for re-authentication.
   */
  @NonNull
  public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
    // Returns only completion; the method below also returns the sign-in result.
    Preconditions.checkNotNull(credential);
    return FirebaseAuth.getInstance(getFirebaseApp()).v0(this, credential);
  }

  /**
   * Re-authenticates a user using a fresh credential.
   *
   * @param credential The {@link AuthCredential} used for re-authentication.
   */
  @NonNull
  public Task<SignInResult> reauthenticateAndRetrieveData(@NonNull AuthCredential credential) {
    Preconditions.checkNotNull(credential);
    return FirebaseAuth.getInstance(getFirebaseApp()).B0(this, credential);
  }

  @NonNull
  public Task<SignInResult> reauthenticateWithActivityProvider(
      @NonNull Activity activity, @NonNull FederatedAuthProvider provider) {
    // Both the activity and the provider must be non-null before the flow starts.
    Preconditions.checkNotNull(activity);
    Preconditions.checkNotNull(provider);
    return FirebaseAuth.getInstance(getFirebaseApp()).c0(activity, provider, this);
  }

  @NonNull
  public Task<SignInResult> startActivityProviderFlow(
      @NonNull Activity activity, @NonNull FederatedAuthProvider provider) {
    Preconditions.checkNotNull(activity);
    Preconditions.checkNotNull(provider);
    return FirebaseAuth.getInstance(getFirebaseApp()).x0(activity, provider, this);
  }

  /**
   * @param newEmail The new email address to be updated for the user.
   */
  @NonNull
  public Task<SignInResult> verifyBeforeUpdateEmail(@NonNull String newEmail) {
    // Empty or null email addresses are rejected up front.
    Preconditions.checkNotEmpty(newEmail);
    return FirebaseAuth.getInstance(getFirebaseApp()).w0(this, newEmail);
  }
}
