/*
 * Declares three placement values; @Keep stops the code shrinker from removing or renaming them.
 */
package com.cyridex.feature_rate_dialog.domain

import androidx.annotation.Keep

@Keep
enum class RateDialogPlacement {
    SESSION,
    CHAT_ENTER,
    ONBOARDING,
    ;

    companion object
}
