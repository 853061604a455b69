/*
 * Base credential extended with an optional access token, stored as given and returned unchanged.
 */
package auth.internal.credentials;

import androidx.annotation.NonNull;

import nullness.MaybeNull;

public final class TokenCredential extends BaseCredential {

  /**
   * May be null; the constructor applies no check to it.
   */
  @MaybeNull public final String accessToken;

  public TokenCredential(
      @NonNull String providerId, @NonNull String signInMethod, @MaybeNull String accessToken) {
    super(providerId, signInMethod);
    this.accessToken = accessToken;
  }

  @MaybeNull
  public final String getAccessToken() {
    return accessToken;
  }
}
