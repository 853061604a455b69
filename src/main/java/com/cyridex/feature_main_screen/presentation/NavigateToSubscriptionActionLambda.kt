/*
 * Singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package com.cyridex.feature_main_screen.presentation

internal object NavigateToSubscriptionActionLambda : () -> Unit {

    override fun invoke() = Unit
}
