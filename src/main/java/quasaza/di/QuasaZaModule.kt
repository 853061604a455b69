package quasaza.di

import Ut.BeanDefinition
import Ut.Kind
import Ut.KoinDefinition
import Xt.FactoryInstanceFactory
import Zt.Module
import bu.ParametersHolder
import com.cyridex.feature_widget_tutorial.presentation.QuasaZaViewModel
import du.ScopeRegistry
import eu.Scope
import gu.module

/**
 * Lazy module: nothing is built until the view model is first requested.
 */
public val module: Module = module(createdAtStart = false) {
	QuasaZaModuleDef.defineModule(this)
}

internal object QuasaZaModuleDef {
	fun defineModule(module: Module) {
		FactoryInstanceFactory(
			BeanDefinition(
				scopeQualifier = ScopeRegistry.e.a(),
				primaryType = QuasaZaViewModel::class,
				qualifier = null,
				definition = QuasaZaViewModelDef.instance,
				kind = Kind.Factory,
				secondaryTypes = emptyList(),
			),
		).let { factory ->
			module.q(factory)
			KoinDefinition(module, factory)
		}
	}

	internal object QuasaZaViewModelDef {
		/**
		 * Takes no dependencies, so resolution cannot fail on a missing definition.
		 */
		internal val instance: Scope.(ParametersHolder) -> QuasaZaViewModel = {
			QuasaZaViewModel()
		}
	}
}
