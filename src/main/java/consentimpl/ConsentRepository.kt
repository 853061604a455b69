/*
 * Works as a LifecycleTarget. onCreate and onDestroy keep a reference to the current activity,
 * isValid reports whether privacy options must be offered, and flush opens that form on the held
 * activity. consentInformation is set only in onCreate, so isValid is false until an activity has
 * been created.
 */
package consentimpl

import android.app.Activity
import android.preference.PreferenceManager
import androidx.lifecycle.LifecycleOwner
import app.consent.ConsentAnalytics
import app.consent.DmaConsentEvents
import app.lifecycle.LifecycleTarget
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * The privacy-consent (DMA) manager. When the activity is created it starts analytics, asks the
 * consent service whether this user must give consent and, if so, shows the consent form, reporting
 * it shown, the answer and its close. Privacy options are offered where the service requires them.
 */
class ConsentRepository(
    private val consentAnalytics: ConsentAnalytics,
) : LifecycleTarget {
    private var activity: Activity? = null
    private var consentInformation: ConsentInformation? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Owners that are not activities are ignored, since the consent calls need one.
        val activity = owner as? Activity ?: return
        this.activity = activity
        consentAnalytics.initialize(activity.applicationContext)
        // Saved for isValid, which reads the privacy options status after the update.
        val information = UserMessagingPlatform.getConsentInformation(activity).also { consentInformation = it }
        information.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            // Any status other than REQUIRED ends here with no form and no shown event.
            if (information.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) return@requestConsentInfoUpdate
            consentAnalytics.trackConsentShown()
            // The callback receives a form error or null. A null error is reported as success and
            // anything else as failure.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                // The form stores the answer as the IAB TCF purpose consents; purpose 1 is storing
                // and reading data on the device.
                val purposes = PreferenceManager.getDefaultSharedPreferences(activity).getString(PURPOSE_CONSENTS, null)
                // A stored value starting with '1' gives true, for example "1011" gives true and
                // "0110" gives false. An empty string also gives false, and a missing key gives
                // null.
                consentAnalytics.trackConsent(purposes?.let { it.firstOrNull() == '1' })
                consentAnalytics.trackConsentClosed(if (error == null) DmaConsentEvents.SUCCESS_VALUE else DmaConsentEvents.FAIL_VALUE)
            }
        }, {})
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clears the reference only when the destroyed owner is the held activity, so one
        // activity's destroy does not drop another activity's reference.
        if (owner === activity) activity = null
    }

    override fun isValid(): Boolean = consentInformation?.privacyOptionsRequirementStatus ==
        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override fun flush() {
        // Does nothing when no activity is held. The form's dismissal callback is empty.
        activity?.let { UserMessagingPlatform.showPrivacyOptionsForm(it) {} }
    }

    private companion object {
        const val PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    }
}
