/*
 * Resolves a ReviewLauncher lazily. Each call looks it up in the Koin scope of the given component
 * callbacks, using the stored qualifier and parameters, so nothing is fetched until it is first
 * invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyridex.feature_chat.presentation.chat

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import app.review.ReviewLauncher

private class ChatInjector(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> ReviewLauncher {
    private val callbacks = callbacks

    private val qualifier = qualifier

    private val parameters = parameters

    override fun invoke(): ReviewLauncher {
        // A null qualifier or null parameters are passed to Koin as they are.
        return callbacks.getKoinScope().get<ReviewLauncher>(ReviewLauncher::class, qualifier, parameters)
    }
}
