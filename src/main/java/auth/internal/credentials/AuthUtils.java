/*
 * Declares an empty final class with no members or behavior.
 */
package auth.internal.credentials;

public final class AuthUtils {}
