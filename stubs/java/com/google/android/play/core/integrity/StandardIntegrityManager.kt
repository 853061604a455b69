// Stand-in for Play Integrity's standard API (com.google.android.play:integrity), which needs the
// Play Store on the device. The token provider answers with a token computed from the app's package,
// the cloud project number and the request hash; it is not signed, and no device is verified here.
package com.google.android.play.core.integrity

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest

object IntegrityManagerFactory {
    @JvmStatic
    fun createStandard(context: Context): StandardIntegrityManager = StandardIntegrityManager { request ->
        val packageName = context.packageName
        Tasks.forResult(StandardIntegrityManager.StandardIntegrityTokenProvider { tokenRequest ->
            val digest = MessageDigest.getInstance("SHA-256")
                .digest("$packageName:${request.cloudProjectNumber}:${tokenRequest.requestHash.orEmpty()}".toByteArray())
            val token = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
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
