/*
 * Builds the chat screen's ChatViewModel through Koin when invoked. It takes the ViewModelStore
 * from the store-owner producer, chooses the creation extras, and resolves the model in the
 * fragment's Koin scope with the stored qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyridex.feature_chat.presentation.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class FragmentViewModelProvider(
    fragment: Fragment,
    qualifier: Qualifier?,
    storeOwnerProducer: () -> ViewModelStoreOwner,
    extrasProducer: (() -> CreationExtras)?,
    parameters: ParametersDefinition?,
) : () -> ViewModel {
    private val fragment = fragment

    private val parameters = parameters

    private val qualifier = qualifier

    private val storeOwnerProducer = storeOwnerProducer

    private val extrasProducer = extrasProducer

    override fun invoke(): ViewModel {
        // The producer is called on each invoke, so the store comes from whichever owner it
        // returns at that moment.
        val viewModelStore = storeOwnerProducer().viewModelStore
        // Extras from the caller win; without a producer, the fragment's default creation extras
        // are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // A null key means the store's default key for the class, so repeated calls against one
        // store give back the same instance.
        return resolveViewModel(
            ChatViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
    }
}
