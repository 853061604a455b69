package haptic

import android.view.View

/** Haptic feedback on taps, switched by the CHAT_HAPTIC_FEEDBACK_ENABLED setting; the perform* names are the callers' aliases. */
interface HapticHelper {
    var enabled: Boolean

    fun performFeedback(view: View?)

    fun isEnabled(): Boolean = enabled
    fun perform(view: View?) = performFeedback(view)
    fun performClick(view: View?) = performFeedback(view)
    fun performHaptic(view: View?) = performFeedback(view)
    fun performHapticFeedback(view: View?) = performFeedback(view)
    fun performStrongFeedback(view: View?) = performFeedback(view)
}
