/*
 * Binds the prompt processor and the prompt provider implementations as Koin singletons, each
 * keyed by its interface type. Every provider takes two constructor arguments that are resolved
 * from the container, so the module supplying those types must be loaded together with this one.
 */
package app.prompts.di

import hb.PromptProcessor

import ib.PromptProcessorImpl

import jb.FileActionPromptsProvider
import jb.FileStorage
import jb.ImageProPromptProvider
import jb.ImageUploadActionPromptsProvider
import jb.PredefinedActionProvider
import jb.PromptsProvider

import app.prompts.provider.FileActionPromptsProviderImpl
import app.prompts.provider.ImageProPromptProviderImpl
import app.prompts.provider.ImageUploadActionPromptsProviderImpl
import app.prompts.provider.PredefinedActionProviderImpl
import app.prompts.provider.PromptsProviderImpl

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin singles are lazy by default, so each is built on its first lookup and then shared for the
 * container's lifetime.
 */
val promptsModule: Module = module {
    // PromptProcessorImpl is used as a value rather than constructed, so this binding returns that
    // existing instance.
    single<PromptProcessor> { PromptProcessorImpl }

    // Constructor dependencies are resolved in parameter order from the current scope.
    single<PromptsProvider> { PromptsProviderImpl(get(), get()) }

    single<PredefinedActionProvider> { PredefinedActionProviderImpl(get(), get()) }

    single<FileActionPromptsProvider> { FileActionPromptsProviderImpl(get(), get()) }

    single<ImageProPromptProvider> { ImageProPromptProviderImpl(get(), get()) }

    // Bound under ImageUploadActionPromptsProvider, so lookups of ImageUploadActionPromptsProvider return this
    // ImageUploadActionPromptsProviderImpl instance.
    single<ImageUploadActionPromptsProvider> { ImageUploadActionPromptsProviderImpl(get(), get()) }
}
