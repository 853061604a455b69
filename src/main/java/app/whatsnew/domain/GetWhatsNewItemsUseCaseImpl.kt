/*
 * Lists the What's New items whose feature the switcher reports as enabled, keeping the
 * declaration order of the WhatsNewItem entries.
 */
package app.whatsnew.domain

import features.FeatureSwitcher
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase
import whatsnew.WhatsNewItem

class GetWhatsNewItemsUseCaseImpl(
    private val featureSwitcher: FeatureSwitcher,
) : GetWhatsNewItemsUseCase {

    override suspend fun getWhatsNewItems(): List<WhatsNewItem> {
        return WhatsNewItem.entries
            .filter { item ->
                featureSwitcher.isFeatureEnabled(item.feature)
            }
    }
}
