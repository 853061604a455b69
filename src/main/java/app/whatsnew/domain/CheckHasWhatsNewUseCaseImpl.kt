/*
 * Reports whether at least one What's New item is currently available, by checking that the
 * listing use case returns a non-empty list.
 */
package app.whatsnew.domain

import app.whatsnew.domain.usecase.CheckHasWhatsNewUseCase
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase

class CheckHasWhatsNewUseCaseImpl(
    private val getWhatsNewItemsUseCase: GetWhatsNewItemsUseCase,
) : CheckHasWhatsNewUseCase {

    override suspend fun hasWhatsNew(): Boolean {
        val whatsNewItems = getWhatsNewItemsUseCase.getWhatsNewItems()
        return whatsNewItems.isNotEmpty()
    }
}
