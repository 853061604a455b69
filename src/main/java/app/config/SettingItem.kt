/*
 * Lists the settings rows, each tied to a string resource for its title.
 */
package app.config

import androidx.annotation.StringRes
import app.res2.R

/** The rows of the settings list, in their order on screen. */
enum class SettingItem(@StringRes val title: Int) {
    PINNED_MESSAGES(R.string.settings_pinned_messages),
    MANAGE_SUBSCRIPTION(R.string.settings_manage_subscription),
    RATE_US(R.string.settings_rate_us),
    CONTACT_US(R.string.settings_contact_us),
    TERMS_OF_USE(R.string.settings_terms_of_use),
    PRIVACY(R.string.settings_privacy),
    PRIVACY_SETTINGS(R.string.settings_privacy_settings),
    HOW_TO_DELETE(R.string.settings_how_to_delete);

    companion object {
        /**
         * Returns entries, which keep declaration order, so reordering the constants reorders the
         * list on screen.
         */
        fun all(): List<SettingItem> = entries
    }
}
