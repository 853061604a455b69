package auth.internal.credentials;

import androidx.annotation.NonNull;

/** Utility class for constructing GitHub credentials. */
public class GithubAuthProvider {

  /**
   * The provider id and the sign-in method hold the same value.
   */
  @NonNull public static final String PROVIDER_ID = "github.com";

  @NonNull public static final String SIGN_IN_METHOD = "github.com";

  /**
   * Creates an instance of {@link AuthCredential}.
   *
   * @return new instance of the GitHub AuthCredential.
   */
  @NonNull
  public static AuthCredential credential(@NonNull String token) {
    // Empty or null tokens make the credential constructor throw.
    return new GithubAuthCredential(token);
  }
}
