/*
 * Three suspending queries behind What's New: the items to show, whether any exist, and whether
 * the screen is due now.
 */
package app.whatsnew.domain.usecase

import whatsnew.WhatsNewItem

/** The What's New items whose features are on, in the enum's order. */
interface GetWhatsNewItemsUseCase {
    suspend fun getWhatsNewItems(): List<WhatsNewItem>
}

/** Whether there is anything to show in What's New. */
interface CheckHasWhatsNewUseCase {
    suspend fun hasWhatsNew(): Boolean
}

/** Whether What's New is due at the main screen's start. */
interface CheckWhatsNewRequiredUseCase {
    suspend fun isWhatsNewRequired(): Boolean
}
