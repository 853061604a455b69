package webapi.di

import org.koin.core.module.Module
import org.koin.dsl.module

// Qualifier for the web API's own Retrofit, OkHttp client and Gson converter
internal const val QUALIFIER = "web_api"

/**
 * Definitions are created lazily on first lookup, since createdAtStart is false.
 */
public val webApiModule: Module = module(createdAtStart = false, moduleDeclaration = WebApiModuleConfig)
