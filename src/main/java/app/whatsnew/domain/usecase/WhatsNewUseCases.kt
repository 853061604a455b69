package app.whatsnew.domain.usecase

import whatsnew.WhatsNewItem

/** The What's New items whose features are on, in screen order. */
interface GetWhatsNewItemsUseCase {
    suspend fun getWhatsNewItems(): List<WhatsNewItem>
}

/** Whether What's New is due at the main screen's start. */
interface CheckWhatsNewRequiredUseCase {
    suspend fun isWhatsNewRequired(): Boolean
}
