/*
 * Read-only holder for an optional secret, token and source string.
 */
package auth.user;

import annotation.Nullable;

public abstract class ApiResult {

    @Nullable
    public abstract String getSecret();

    @Nullable
    public abstract String getToken();

    @Nullable
    public abstract String getSource();

}
