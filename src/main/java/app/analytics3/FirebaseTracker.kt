/*
 * Forwards events and user properties to Firebase Analytics, sending only the string properties
 * chosen for the Firebase target. Setting the Qonversion id also starts an asynchronous fetch of
 * the Firebase app instance id and, once it completes, stores that id as a user property on the
 * shared Qonversion instance.
 */
package app.analytics3

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticEvent
import app.analytics2.EventParam
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey

class FirebaseTracker(context: Context) : AnalyticsTracker {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override val type: AnalyticsTarget
        get() = AnalyticsTarget.FIREBASE

    override fun setUserProperty(userProperty: EventParam) {
        firebaseAnalytics.setUserProperty(userProperty.key, userProperty.value)
    }

    override fun trackEvent(event: AnalyticEvent) {
        val properties = event.getPropertiesFor(type)

        firebaseAnalytics.logEvent(
            event.eventName,
            toBundle(properties),
        )
    }

    override fun setQonversionId(qonversionId: String) {
        firebaseAnalytics.setUserId(qonversionId)
        firebaseAnalytics.appInstanceId.addOnCompleteListener(::setQonversionFirebaseId)
    }

    private fun setQonversionFirebaseId(task: Task<String?>) {
        // A null instance id is skipped, so Qonversion is only updated when Firebase returns a
        // value.
        task.result?.let {
            Qonversion.getSharedInstance()
                .setUserProperty(QUserPropertyKey.FirebaseAppInstanceId, it)
        }
    }

    private fun toBundle(properties: Map<String, String>): Bundle {
        return Bundle().apply {
            properties.entries.forEach {
                putString(it.key, it.value)
            }
        }
    }
}
