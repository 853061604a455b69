/*
 * Hand-built Koin module for the rename-chat feature that registers four root-scope definitions:
 * factories for RenameChatViewModel and AnalyticsTracker, and singletons for MessageSender and
 * ReplyFetcher. The public module delegates to defineModule, which wraps each lambda from the
 * nested Def objects in a BeanDefinition and indexes it under its primary type. Each lambda
 * resolves its constructor arguments with get() only when an instance is created. So the types
 * those calls resolve must be registered in the same Koin instance by then, and the registration
 * order here does not matter.
 */
@file:OptIn(KoinInternalApi::class)

package renamechat.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import renamechat.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import com.cyridex.feature_rename_chat.presentation.RenameChatViewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.chat.MessageSender
import app.chat.ReplyFetcher
import chat.rename.SaveChatNameUseCaseImpl as MessageSenderImpl
import chat.rename.GetChatNameUseCaseImpl as ReplyFetcherImpl
import kotlinx.coroutines.Dispatchers

/**
 * Drives both the module's createdAtStart flag and the eager-preparation checks on the two
 * singletons, so setting it to true makes Koin build MessageSender and ReplyFetcher at startup.
 */
private const val CREATED_AT_START = false

public val module: Module = module(createdAtStart = CREATED_AT_START) {
	RenameChatModuleDef.defineModule(this)
}

internal object RenameChatModuleDef {
	fun defineModule(module: Module) {
		// Shared by all four definitions so they all resolve from the global root scope.
		val rootQualifier = StringQualifier("_root_")
		FactoryInstanceFactory(
			BeanDefinition(
				scopeQualifier = rootQualifier,
				primaryType = RenameChatViewModel::class,
				qualifier = null,
				definition = RenameChatViewModelDef.instance,
				kind = Kind.Factory,
				secondaryTypes = emptyList(),
			),
		).let { factory ->
			module.indexPrimaryType(factory)
			KoinDefinition(module, factory)
		}
		SingleInstanceFactory(
			BeanDefinition(
				scopeQualifier = rootQualifier,
				primaryType = MessageSender::class,
				qualifier = null,
				definition = RenameChatServiceDef.instance,
				kind = Kind.Singleton,
				secondaryTypes = emptyList(),
			),
		).let { factory ->
			module.indexPrimaryType(factory)
			// Singletons are prepared eagerly when the module is created at start
			if (CREATED_AT_START) {
				module.prepareForCreationAtStart(factory)
			}
			KoinDefinition(module, factory)
		}
		SingleInstanceFactory(
			BeanDefinition(
				scopeQualifier = rootQualifier,
				primaryType = ReplyFetcher::class,
				qualifier = null,
				definition = RenameChatGatewayDef.instance,
				kind = Kind.Singleton,
				secondaryTypes = emptyList(),
			),
		).let { factory ->
			module.indexPrimaryType(factory)
			if (CREATED_AT_START) {
				module.prepareForCreationAtStart(factory)
			}
			KoinDefinition(module, factory)
		}
		FactoryInstanceFactory(
			BeanDefinition(
				scopeQualifier = rootQualifier,
				primaryType = AnalyticsTracker::class,
				qualifier = null,
				definition = RenameChatInteractorDef.instance,
				kind = Kind.Factory,
				secondaryTypes = emptyList(),
			),
		).let { factory ->
			module.indexPrimaryType(factory)
			KoinDefinition(module, factory)
		}
	}

	internal object RenameChatViewModelDef {
		/**
		 * Each get() is resolved by the type of the matching constructor parameter, while
		 * Dispatchers.IO is passed directly instead of being looked up in Koin.
		 */
		internal val instance: Scope.(ParametersHolder) -> RenameChatViewModel = {
			RenameChatViewModel(get(), get(), get(), get(), Dispatchers.IO)
		}
	}

	internal object RenameChatServiceDef {
		/**
		 * MessageSender is bound to an implementation imported under an alias, and as a singleton
		 * every consumer shares the one instance.
		 */
		internal val instance: Scope.(ParametersHolder) -> MessageSender = {
			MessageSenderImpl(get())
		}
	}

	internal object RenameChatGatewayDef {
		/**
		 * Like the sender above, the single ReplyFetcher instance is built from an aliased
		 * implementation with its one dependency resolved by type.
		 */
		internal val instance: Scope.(ParametersHolder) -> ReplyFetcher = {
			ReplyFetcherImpl(get())
		}
	}

	internal object RenameChatInteractorDef {
		/**
		 * Registered as a factory, so every request builds a new tracker.
		 */
		internal val instance: Scope.(ParametersHolder) -> AnalyticsTracker = {
			AnalyticsTracker(get())
		}
	}
}
