// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), the
// privacy-consent SDK, which no registry here serves. Consent is required where the device is in the
// EEA; here that region is a test's own setting (UmpStandIn.inEea, as the real SDK's debug geography),
// off by default. A shown form stays open until a test's own call (UmpStandIn.answer) gives the user's
// answer, which is stored as the IAB TCF purpose consents in the app's default preferences.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager

/** The device's side: its region and the form it shows. */
object UmpStandIn {
    /** Only a test sets this: the device is in the EEA, where consent is required. */
    @Volatile var inEea = false
    /** The form shown now ("consent" or "privacy options"), until the user answers it. */
    @Volatile var shownForm: String? = null
        private set
    private var shown: Pair<Context, ConsentForm.OnConsentFormDismissedListener>? = null

    internal fun show(activity: Activity, form: String, listener: ConsentForm.OnConsentFormDismissedListener) {
        shown = activity.applicationContext to listener
        shownForm = form
    }

    /** Only a test calls this: the user answers the shown form, which closes. */
    fun answer(consent: Boolean) {
        val (context, listener) = checkNotNull(shown) { "no consent form is shown" }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ConsentInformation.PURPOSE_CONSENTS, (if (consent) "1" else "0").repeat(10)).apply()
        clear()
        listener.onConsentFormDismissed(null)
    }

    fun clear() { shown = null; shownForm = null; inEea = false }
}

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder { fun build() = ConsentRequestParameters() }
}

class ConsentForm private constructor() {
    fun interface OnConsentFormDismissedListener { fun onConsentFormDismissed(error: FormError?) }
}

class ConsentInformation internal constructor(internal val context: Context) {
    object ConsentStatus { const val UNKNOWN = 0; const val NOT_REQUIRED = 1; const val REQUIRED = 2; const val OBTAINED = 3 }
    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }
    fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
    fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(error: FormError) }

    /** Whether consent applies to this device, once an update has asked. */
    private var required: Boolean? = null

    private val answered get() = PreferenceManager.getDefaultSharedPreferences(context).contains(PURPOSE_CONSENTS)

    val consentStatus: Int get() = when (required) {
        null -> ConsentStatus.UNKNOWN
        false -> ConsentStatus.NOT_REQUIRED
        true -> if (answered) ConsentStatus.OBTAINED else ConsentStatus.REQUIRED
    }

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus get() = when (required) {
        null -> PrivacyOptionsRequirementStatus.UNKNOWN
        false -> PrivacyOptionsRequirementStatus.NOT_REQUIRED
        true -> PrivacyOptionsRequirementStatus.REQUIRED
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        // The activity and parameters are ignored and onFailure is never called: the region comes
        // from UmpStandIn and success is reported at once, where the real SDK asks Google's
        // server, answers later and can fail.
        required = UmpStandIn.inEea
        onSuccess.onConsentInfoUpdateSuccess()
    }

    companion object {
        /** The IAB TCF key that holds one '1' or '0' per purpose, purpose 1 first. */
        internal const val PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    }
}

object UserMessagingPlatform {
    private var information: ConsentInformation? = null

    /** One consent information per app. */
    @JvmStatic fun getConsentInformation(context: Context): ConsentInformation =
        information?.takeIf { it.context == context.applicationContext }
            ?: ConsentInformation(context.applicationContext).also { information = it }

    /** Shows the consent form while consent is required; otherwise the listener hears at once. */
    @JvmStatic fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (getConsentInformation(activity).consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            UmpStandIn.show(activity, "consent", listener)
        } else listener.onConsentFormDismissed(null)
    }

    /** Shows the privacy options form where it is required. */
    @JvmStatic fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (getConsentInformation(activity).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            UmpStandIn.show(activity, "privacy options", listener)
        } else listener.onConsentFormDismissed(FormError(0, "privacy options are not required"))
    }
}
