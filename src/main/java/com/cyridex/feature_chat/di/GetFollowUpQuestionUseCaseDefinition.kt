/*
 * Wires GetFollowUpQuestionUseCaseImpl to five dependencies, each resolved from the Koin scope by
 * its constructor parameter type.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.GetFollowUpQuestionUseCaseImpl
import org.koin.core.scope.Scope
import r3.GetFollowUpQuestionUseCase

/**
 * Each get() resolves when this lambda is invoked, so if any one of the five is missing from the
 * graph, Koin throws at that point.
 */
val GetFollowUpQuestionUseCaseDefinition: Scope.(ParametersHolder) -> GetFollowUpQuestionUseCase =
    {
        GetFollowUpQuestionUseCaseImpl(
            openAiClient = get(),
            followUpPrompts = get(),
            followUpRepository = get(),
            analyticsTracker = get(),
            userRepository = get(),
        )
    }
