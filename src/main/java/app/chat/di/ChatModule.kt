/*
 * Exposes the chat Koin module declared by FeatureChatModule, with createdAtStart off so the
 * module does not flag its definitions for eager creation.
 */
package app.chat.di

import org.koin.core.module.Module
import org.koin.dsl.module

val chatModule: Module = module(
    createdAtStart = false,
    moduleDeclaration = FeatureChatModule,
)
