// Stand-in for androidx.credentials (Credential Manager): the credential providers it reaches are
// Play services sign-in services that can't run here. It keeps the accounts a caller has put in
// [CredentialManager.accounts]; with none there, getCredential answers that no credential is available.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.NoCredentialException

abstract class Credential(val type: String, val data: Bundle)

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)

abstract class CredentialOption(val type: String, val requestData: Bundle)

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()
        fun addCredentialOption(option: CredentialOption) = apply { options += option }
        fun build() = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

class ClearCredentialStateRequest

class CredentialManager private constructor() {
    /** The first account of a type that the request asks for. */
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
        request.credentialOptions.firstNotNullOfOrNull { option -> accounts.firstOrNull { it.type == option.type } }
            ?.let(::GetCredentialResponse)
            ?: throw NoCredentialException("No credentials available")

    /** Forgets the account chosen last (the user is asked again next time). */
    suspend fun clearCredentialState(request: ClearCredentialStateRequest) = Unit

    companion object {
        /** Accounts on this device; empty unless a caller adds one. */
        val accounts = mutableListOf<Credential>()

        fun create(context: Context) = CredentialManager()
    }
}
