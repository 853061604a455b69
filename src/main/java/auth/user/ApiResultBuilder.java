package auth.user;

import annotation.Nullable;

/**
 * Setters return the builder so calls can be chained; both values may be null.
 */
public abstract class ApiResultBuilder {

    /**
     * Sets the secret or nonce.
     *
     * @param secret the secret.
     * @return this {@code ApiResultBuilder} instance
     */
    public abstract ApiResultBuilder setSecret(@Nullable String secret);

    /**
     * Sets the token.
     *
     * @param token the token.
     * @return this {@code ApiResultBuilder} instance
     */
    public abstract ApiResultBuilder setToken(@Nullable String token);

    /** Builds a new {@link ApiResult} instance. */
    public abstract ApiResult build();


}
