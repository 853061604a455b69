/*
 * Resolves a HapticHelper lazily. Each call looks it up in the Koin scope of the given component
 * callbacks, with the stored qualifier and parameters, so the lookup waits until first use.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyridex.feature_chat.presentation.chat

import android.content.ComponentCallbacks

import haptic.HapticHelper

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ImageGeneratorInjector(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> HapticHelper {
    private val callbacks = callbacks

    private val qualifier = qualifier

    private val parameters = parameters

    override fun invoke(): HapticHelper {
        // The qualifier and parameters may be null and go to Koin unchanged.
        return callbacks.getKoinScope().get<HapticHelper>(HapticHelper::class, qualifier, parameters)
    }
}
