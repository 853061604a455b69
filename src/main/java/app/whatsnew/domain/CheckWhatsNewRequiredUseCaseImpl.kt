/*
 * Decides whether What's New should be shown by comparing the currently enabled items with the
 * list recorded in key-value storage as already shown. When any item is unseen, the stored list is
 * replaced by the current one, even in the first session, so the same items are not reported
 * again.
 */
package app.whatsnew.domain

import app.platform.parsers.JsonParser
import storage.KeyValueStorage
import storage.StorageKey
import app.whatsnew.domain.usecase.CheckWhatsNewRequiredUseCase
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase
import com.cyridex.feature_whats_new.domain.WhatsNewItems

class CheckWhatsNewRequiredUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
    private val getWhatsNewItemsUseCase: GetWhatsNewItemsUseCase,
    private val jsonParser: JsonParser,
) : CheckWhatsNewRequiredUseCase {

    override suspend fun isWhatsNewRequired(): Boolean {
        val whatsNewContentJson =
            keyValueStorage.getString(StorageKey.WHATS_NEW_CONTENT_SHOWN)
        val whatsNewItems = jsonParser.fromJson(whatsNewContentJson, WhatsNewItems::class.java)
        val previouslyShownItems = whatsNewItems?.items ?: emptyList()
        val newItems = getWhatsNewItemsUseCase.getWhatsNewItems()
        val isSessionFirst = keyValueStorage.getLong(StorageKey.SESSION, 0L) == 1L
        // For example, current [A, B] minus stored [A] leaves [B], so the list is saved and the
        // result is true.
        val showWhatsNew = newItems.minus(previouslyShownItems.toSet()).isNotEmpty()
        if (showWhatsNew) {
            keyValueStorage.putString(
                StorageKey.WHATS_NEW_CONTENT_SHOWN,
                jsonParser.toJson(
                    WhatsNewItems(
                        newItems,
                    ),
                ),
            )
        }
        return !isSessionFirst && showWhatsNew
    }
}
