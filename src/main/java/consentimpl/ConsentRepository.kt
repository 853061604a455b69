package consentimpl

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.consent.ConsentAnalytics
import app.lifecycle.LifecycleTarget

/**
 * The privacy-consent (DMA) manager. No consent form provider is part of this build, so no privacy
 * options form is available; analytics start when the activity is created.
 */
class ConsentRepository(
    private val consentAnalytics: ConsentAnalytics,
) : LifecycleTarget {

    override fun onCreate(owner: LifecycleOwner) {
        (owner as? Context)?.let { consentAnalytics.initialize(it.applicationContext) }
    }

    override fun isValid(): Boolean = false

    override fun flush() = Unit
}
