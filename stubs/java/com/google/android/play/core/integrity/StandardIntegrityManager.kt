// Stand-in for Play Integrity's standard API (com.google.android.play:integrity), which needs the
// Play Store on the device. The token provider answers with a token that carries the app's package,
// the cloud project number and the request hash under Play's signature (stubs.server.PlaySigning),
// which the backend checks; no device is verified here.
package com.google.android.play.core.integrity

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import stubs.server.PlaySigning

object IntegrityManagerFactory {
    @JvmStatic
    fun createStandard(context: Context): StandardIntegrityManager = StandardIntegrityManager { request ->
        val packageName = context.packageName
        // Both tasks are already complete when returned, and the token is sealed locally. Play
        // instead completes them later through Play services and returns an encrypted verdict.
        Tasks.forResult(StandardIntegrityManager.StandardIntegrityTokenProvider { tokenRequest ->
            val token = PlaySigning.seal("integrity", packageName, request.cloudProjectNumber.toString(), tokenRequest.requestHash.orEmpty())
            Tasks.forResult(StandardIntegrityManager.StandardIntegrityToken(token))
        })
    }
}

fun interface StandardIntegrityManager {
    fun prepareIntegrityToken(request: PrepareIntegrityTokenRequest): Task<StandardIntegrityTokenProvider>

    fun interface StandardIntegrityTokenProvider {
        fun request(request: StandardIntegrityTokenRequest): Task<StandardIntegrityToken>
    }

    class StandardIntegrityToken(private val token: String) {
        fun token(): String = token
    }

    class PrepareIntegrityTokenRequest private constructor(val cloudProjectNumber: Long) {
        class Builder {
            private var cloudProjectNumber = 0L
            fun setCloudProjectNumber(number: Long) = apply { cloudProjectNumber = number }
            fun build() = PrepareIntegrityTokenRequest(cloudProjectNumber)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    class StandardIntegrityTokenRequest private constructor(val requestHash: String?) {
        class Builder {
            private var requestHash: String? = null
            fun setRequestHash(hash: String) = apply { requestHash = hash }
            fun build() = StandardIntegrityTokenRequest(requestHash)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }
}
