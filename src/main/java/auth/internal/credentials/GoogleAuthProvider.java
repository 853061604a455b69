package auth.internal.credentials;

import androidx.annotation.NonNull;

import nullness.MaybeNull;

/** Utility class for constructing Google credentials. */
public class GoogleAuthProvider {

  @NonNull
  public static final String PROVIDER_ID = "google.com";

  @NonNull
  public static final String SIGN_IN_METHOD = "google.com";

  /**
   * Creates an instance of {@link AuthCredential}.
   *
   * @param idToken google auth credential.
   * @return new instance of the Google AuthCredential instance.
   */
  @NonNull
  public static AuthCredential credential(@MaybeNull String idToken, @MaybeNull String accessToken) {
    // Either token may be null; the checks happen, if at all, in the credential class.
    return new GoogleAuthCredential(idToken, accessToken);
  }
}
