// Stand-in for com.google.android.libraries.identity.googleid (Sign in with Google for Credential
// Manager), which no registry here serves: the option a request carries and the credential it yields.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential

class GetSignInWithGoogleOption private constructor(val serverClientId: String) :
    CredentialOption(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply { putString(SERVER_CLIENT_ID, serverClientId) }) {
    class Builder(private val serverClientId: String) {
        fun build() = GetSignInWithGoogleOption(serverClientId)
    }

    private companion object { const val SERVER_CLIENT_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID" }
}

class GoogleIdTokenCredential(val id: String, val idToken: String, val displayName: String?) :
    CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply {
        putString(KEY_ID, id); putString(KEY_ID_TOKEN, idToken); putString(KEY_DISPLAY_NAME, displayName)
    }) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"
        private const val KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"
        private const val KEY_DISPLAY_NAME = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME"

        /**
         * A missing id or token becomes an empty string here, where the library's createFrom
         * throws GoogleIdTokenParsingException on malformed data.
         */
        fun createFrom(data: Bundle) = GoogleIdTokenCredential(
            data.getString(KEY_ID).orEmpty(), data.getString(KEY_ID_TOKEN).orEmpty(), data.getString(KEY_DISPLAY_NAME),
        )
    }
}
