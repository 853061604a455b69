// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves:
// sign-in with an OAuth provider (Apple). It keeps the accounts a caller has put in
// [FirebaseAuth.accounts] by provider id; with none there, the sign-in fails as no account is available.
package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser(val email: String?, val displayName: String?)

open class AuthCredential(val provider: String)

class OAuthCredential(provider: String, val idToken: String?) : AuthCredential(provider)

class AuthResult(val user: FirebaseUser?, val credential: AuthCredential?)

class FirebaseAuthException(message: String) : Exception(message)

/**
 * Scopes and custom parameters are kept but nothing here reads them, where the real provider
 * passes them to the sign-in page.
 */
class OAuthProvider private constructor(val providerId: String, val scopes: List<String>, val customParameters: Map<String, String>) {
    class Builder(private val providerId: String) {
        private var scopes = listOf<String>()
        private val parameters = mutableMapOf<String, String>()
        fun setScopes(scopes: List<String>) = apply { this.scopes = scopes }
        fun addCustomParameter(key: String, value: String) = apply { parameters[key] = value }
        fun build() = OAuthProvider(providerId, scopes, parameters.toMap())
    }

    companion object {
        @JvmStatic fun newBuilder(providerId: String) = Builder(providerId)
    }
}

class FirebaseAuth private constructor() {
    /** A sign-in left unfinished when the app went away; none here. */
    val pendingAuthResult: Task<AuthResult>? = null

    /** Signs in with the provider's account on this device: its id token, name and e-mail. */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        accounts[provider.providerId]
            ?.let { (idToken, user) -> Tasks.forResult(AuthResult(user, OAuthCredential(provider.providerId, idToken))) }
            ?: Tasks.forException(FirebaseAuthException("No ${provider.providerId} account is available"))

    companion object {
        private val instance = FirebaseAuth()

        /** Accounts by provider id: id token and user; empty unless a caller adds one. */
        val accounts = mutableMapOf<String, Pair<String, FirebaseUser>>()

        @JvmStatic fun getInstance() = instance
    }
}
