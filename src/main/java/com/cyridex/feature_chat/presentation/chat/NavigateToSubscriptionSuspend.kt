package com.cyridex.feature_chat.presentation.chat

/**
 * Suspending hook whose flag is accepted but has no effect.
 */
class NavigateToSubscriptionSuspend {
    // Does nothing with the received value
    suspend fun invokeWithFlag(hasSubscription: Boolean) {}
}
