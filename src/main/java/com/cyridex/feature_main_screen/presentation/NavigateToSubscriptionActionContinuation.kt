package com.cyridex.feature_main_screen.presentation

/**
 * No-op suspend block used by [MainScreenViewModel.MainScreenAction.NavigateToSubscriptionAction].
 */
internal suspend fun navigateToSubscriptionAction() {
}
