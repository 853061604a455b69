package platform.di

import Ct.b_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import org.koin.core.module.Module
import org.koin.dsl.module
import parser.JsonParser
import parser.XmlParser
import parserimpl.EnumTypeAdapter
import parserimpl.JsonParserImpl
import parserimpl.XmlParserImpl
import processor.BitmapProcessor
import processor.MetaDataProcessor
import bitmap.BitmapProcessorImpl
import bitmap.MetaDataProcessorImpl
import app.platform.ActivityHolder
import provider.AppVersionProvider
import provider.Clock
import provider.ContentDetailsProvider
import app.platform.ContextProvider
import provider.CurrentTimeProvider
import provider.DateFormatProvider
import app.platform.ActivityHolderImpl
import app.platform.AppVersionProviderImpl
import app.platform.ClockImpl
import app.platform.ContentDetailsProviderImpl
import app.platform.ContextProviderImpl
import providerimpl.CurrentTimeProviderImpl
import app.platform.DateFormatterImpl
import ql.i0_2

/**
 * Koin module for the platform layer. Each single is created once per Koin container, and each
 * factory builds a new instance on every lookup.
 */
val libPlatformModule: Module = module {
    // A factory, but it returns the CurrentTimeProviderImpl object itself, so every lookup yields
    // that same instance.
    factory<CurrentTimeProvider> { CurrentTimeProviderImpl }

    single<ActivityHolder> { ActivityHolderImpl() }

    // The one shared Gson, built on first use. The JsonParser binding receives it via get().
    single<Gson> {
        GsonBuilder()
            .D(ToNumberPolicy.LONG_OR_DOUBLE)
            .q(Enum::class.java, EnumTypeAdapter())
            .create()
    }

    single<JsonParser> {
        JsonParserImpl(get())
    }

    single<XmlParser> {
        XmlParserImpl()
    }

    factory<AppVersionProvider> {
        AppVersionProviderImpl(get())
    }
    factory<DateFormatProvider> {
        DateFormatterImpl
    }

    // The ContextProvider is built once, from whatever b_2.b returns for this Koin scope, and then
    // shared.
    single<ContextProvider> { ContextProviderImpl(b_2.b(this)) }

    // Single instance, so every caller shares one dispatcher obtained from i0_2.e().
    single<ContentDetailsProvider> {
        ContentDetailsProviderImpl(
            contextProvider = get(),
            dispatcher = i0_2.e()
        )
    }

    factory<Clock> { ClockImpl() }

    factory<MetaDataProcessor> { MetaDataProcessorImpl() }
    factory<BitmapProcessor> { BitmapProcessorImpl() }
}
