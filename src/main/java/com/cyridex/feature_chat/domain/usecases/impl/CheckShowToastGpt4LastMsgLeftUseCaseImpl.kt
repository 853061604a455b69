/*
 * Decides whether to show a toast from subscription status, a configured GPT-4 pro message limit
 * and a stored success count, reading the last two only after the subscription check passes.
 */
package com.cyridex.feature_chat.domain.usecases.impl

import storage.StorageKey
import config.ConfigAdapter
import storage.KeyValueStorage
import subscription.CheckHasSubscriptionUseCase
import usecases.CheckShowToastGpt4LastMsgLeftUseCase

class CheckShowToastGpt4LastMsgLeftUseCaseImpl(
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val configAdapter: ConfigAdapter,
    private val keyValueStorage: KeyValueStorage,
) : CheckShowToastGpt4LastMsgLeftUseCase {
    // True only for subscribers who have exactly one GPT-4 request left
    override suspend fun shouldShowToast(): Boolean {
        val hasSubscription = checkHasSubscriptionUseCase.invoke()
        return if (hasSubscription) {
            val freeGpt4msgsLimit = configAdapter.getGpt4ProMessagesLimit()
            // A missing count reads as 0, so a limit of 1 gives a difference of 1 and shows the
            // toast; a limit of 5 with 4 stored also does.
            val gpt4msgs = keyValueStorage.getLong(
                StorageKey.GPT4_PRO_SUCCESS_REQUESTS,
                0L,
            )
            (freeGpt4msgsLimit - gpt4msgs).toInt() == 1
        } else {
            false
        }
    }
}
