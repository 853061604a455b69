/*
 * Email and password credential passing both values unchanged to its base.
 */
package auth.internal.credentials;

import androidx.annotation.NonNull;

public class BasicCredential extends BaseEmailCredential {
  public BasicCredential(@NonNull String email, @NonNull String password) {
    super(email, password);
  }
}
