package renamechat.di

import Ut.BeanDefinition
import Ut.Kind
import Ut.KoinDefinition
import Xt.FactoryInstanceFactory
import Xt.SingleInstanceFactory
import Zt.Module
import analytics.AnalyticsTracker
import bu.ParametersHolder
import com.cyridex.feature_rename_chat.presentation.RenameChatViewModel
import du.ScopeRegistry
import eu.Scope
import gu.module
import app.chat.MessageSender
import app.chat.ReplyFetcher
import messagingdata.MessageSenderImpl
import messagingdata.ReplyFetcherImpl
import ql.Dispatchers

/**
 * Built with createdAtStart = false, so the eager-preparation branches for the singletons below
 * never run unless that flag changes.
 */
public val module: Module = module(createdAtStart = false) {
	RenameChatModuleDef.defineModule(this)
}

internal object RenameChatModuleDef {
	fun defineModule(module: Module) {
		// One root scope qualifier is shared by all four definitions, so they resolve from the
		// same scope.
		val rootQualifier = ScopeRegistry.e.a()
		// Factory kind: every request builds a new view model; none is retained.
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
			module.q(factory)
			// The definition is already registered by module.q; the KoinDefinition wrapper is not
			// kept.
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
			module.q(factory)
			// Singletons are prepared eagerly when the module is created at start
			if (module.m()) {
				module.v(factory)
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
			module.q(factory)
			// Same eager-preparation check as for MessageSender; both singletons follow the
			// module's start flag.
			if (module.m()) {
				module.v(factory)
			}
			KoinDefinition(module, factory)
		}
		// AnalyticsTracker is a factory, so each view model gets its own tracker instance.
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
			module.q(factory)
			KoinDefinition(module, factory)
		}
	}

	internal object RenameChatViewModelDef {
		/**
		 * The four get() calls are resolved by parameter type in order from this scope; reordering
		 * constructor parameters changes nothing here, but each type must have a definition.
		 */
		internal val instance: Scope.(ParametersHolder) -> RenameChatViewModel = {
			RenameChatViewModel(get(), get(), get(), get(), Dispatchers.c())
		}
	}

	internal object RenameChatServiceDef {
		internal val instance: Scope.(ParametersHolder) -> MessageSender = {
			MessageSenderImpl(get())
		}
	}

	internal object RenameChatGatewayDef {
		internal val instance: Scope.(ParametersHolder) -> ReplyFetcher = {
			ReplyFetcherImpl(get())
		}
	}

	internal object RenameChatInteractorDef {
		internal val instance: Scope.(ParametersHolder) -> AnalyticsTracker = {
			AnalyticsTracker(get())
		}
	}
}
