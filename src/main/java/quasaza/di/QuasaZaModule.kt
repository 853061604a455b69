/*
 * Registers a Koin module that supplies QuasaZaViewModel as a factory in the root scope, building
 * the definition by hand with internal Koin APIs, which the file-wide opt-in allows. The public
 * module delegates to defineModule, which wraps the lambda from QuasaZaViewModelDef in a
 * BeanDefinition and indexes it under its primary type.
 */
@file:OptIn(KoinInternalApi::class)

package quasaza.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import com.cyridex.feature_widget_tutorial.presentation.QuasaZaViewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module

public val module: Module = module(createdAtStart = false) {
	QuasaZaModuleDef.defineModule(this)
}

internal object QuasaZaModuleDef {
	fun defineModule(module: Module) {
		FactoryInstanceFactory(
			BeanDefinition(
				scopeQualifier = StringQualifier("_root_"),
				primaryType = QuasaZaViewModel::class,
				qualifier = null,
				definition = QuasaZaViewModelDef.instance,
				kind = Kind.Factory,
				secondaryTypes = emptyList(),
			),
		).let { factory ->
			module.indexPrimaryType(factory)
			KoinDefinition(module, factory)
		}
	}

	internal object QuasaZaViewModelDef {
		/**
		 * Takes no injected dependencies and ignores the parameters, so each request for this
		 * factory builds a fresh view model with no arguments.
		 */
		internal val instance: Scope.(ParametersHolder) -> QuasaZaViewModel = {
			QuasaZaViewModel()
		}
	}
}
