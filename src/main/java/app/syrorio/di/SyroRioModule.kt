package app.syrorio.di

import org.koin.dsl.module

/**
 * Exposes the Koin module; every binding lives in SyroRioModuleDefinition so other modules can
 * reuse it.
 */
object SyroRioModule {

    val module = module {
        SyroRioModuleDefinition.defineModule(this)
    }
}
