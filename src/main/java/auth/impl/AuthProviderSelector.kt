/*
 * Returns the injected provider for each AuthProviderType; with no else branch, a new type value
 * won't compile until it is mapped here.
 */
package auth.impl

import auth.AuthProvider
import auth.AuthProviderSource
import auth.AuthProviderType

internal class AuthProviderSelector(
    private val googleAuthProvider: GoogleAuthProvider,
    private val appleAuthProvider: AppleAuthProvider,
) : AuthProviderSource {
    override operator fun get(authProviderType: AuthProviderType): AuthProvider = when (authProviderType) {
        AuthProviderType.GOOGLE -> googleAuthProvider
        AuthProviderType.APPLE -> appleAuthProvider
    }
}
