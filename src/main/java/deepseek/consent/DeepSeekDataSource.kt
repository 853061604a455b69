package deepseek.consent

import app.confirmation.ConfirmationDialogBuilder
import app.platform.ActivityHolder
import app.res2.R
import consentapi.ConsentDialogManager

/** Asks for DeepSeek's consent with the confirmation dialog over the shown activity; no activity reads as no consent. */
internal class DeepSeekDataSource(
    private val activityHolder: ActivityHolder,
) : ConsentDialogManager {

    override fun showConsentDialog(onResult: (Boolean) -> Unit) {
        val activity = activityHolder.getActivity() ?: return onResult(false)
        ConfirmationDialogBuilder(activity)
            .setTitleRes(R.string.deep_seek_consent_title)
            .setMessageRes(R.string.deep_seek_consent_message)
            .setConsentRes(R.string.deep_seek_consent_check)
            .setPositiveButtonRes(R.string.deep_seek_consent_accept) { _, _ -> onResult(true) }
            .setNegativeButtonRes(R.string.deep_seek_consent_decline) { _, _ -> onResult(false) }
            .build()
            .apply { setCancelable(false) }
            .show()
    }
}
