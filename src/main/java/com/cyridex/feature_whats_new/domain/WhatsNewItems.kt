/*
 * Wraps a list of WhatsNewItem values in one kept data class.
 */
package com.cyridex.feature_whats_new.domain

import androidx.annotation.Keep
import whatsnew.WhatsNewItem

@Keep
data class WhatsNewItems(
    val items: List<WhatsNewItem>,
)
