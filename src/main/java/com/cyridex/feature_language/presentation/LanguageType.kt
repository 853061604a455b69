/*
 * Separates the app language from the voice language; @Keep keeps these names through code
 * shrinking.
 */
package com.cyridex.feature_language.presentation

import androidx.annotation.Keep

@Keep
enum class LanguageType {
    APP_LANGUAGE,
    VOICE_LANGUAGE,
}
