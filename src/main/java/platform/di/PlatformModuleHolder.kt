/*
 * Declares a Koin module that binds platform interfaces to implementations. A single binding
 * builds one shared instance the first time it is requested, while a factory binding runs its
 * block again for each request. Bindings that call get() resolve their dependencies from the same
 * graph, so JsonParser receives the shared Gson and ContentDetailsProvider receives the shared
 * ContextProvider.
 */
package platform.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import org.koin.core.module.Module
import org.koin.dsl.module
import app.platform.parsers.JsonParser
import app.platform.parsers.XmlParser
import app.serialization.EnumTypeAdapter
import app.platform.parsers.GsonJsonParser
import app.platform.parsers.XmlParserImpl
import processor.BitmapProcessor
import processor.MetaDataProcessor
import bitmap.BitmapProcessorImpl
import bitmap.MetaDataProcessorImpl
import app.platform.ActivityHolder
import app.platform.AppVersionProvider
import app.platform.Clock
import app.platform.ContentDetailsProvider
import app.platform.ContextProvider
import time.CurrentTimeProvider
import app.platform.DateFormatProvider
import app.platform.ActivityHolderImpl
import app.platform.AppVersionProviderImpl
import app.platform.ClockImpl
import app.platform.ContentDetailsProviderImpl
import app.platform.ContextProviderImpl
import providerimpl.CurrentTimeProviderImpl
import app.platform.DateFormatterImpl
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext

val libPlatformModule: Module = module {
    factory<CurrentTimeProvider> { CurrentTimeProviderImpl }

    single<ActivityHolder> { ActivityHolderImpl() }

    single<Gson> {
        // LONG_OR_DOUBLE makes numbers parsed into untyped values become Long when integral and
        // Double otherwise, so 3 becomes 3L and 3.5 stays 3.5. The hierarchy adapter applies
        // EnumTypeAdapter to every enum subclass.
        GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeHierarchyAdapter(Enum::class.java, EnumTypeAdapter<Enum<*>>())
            .create()
    }

    single<JsonParser> {
        // get() resolves the Gson single above, so all JSON parsing shares its number and enum
        // settings.
        GsonJsonParser(get())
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

    // The ContextProvider is built once, from the Koin scope's Android context, and then
    // shared.
    single<ContextProvider> { ContextProviderImpl(androidContext()) }

    // Single instance, so every caller shares the IO dispatcher.
    single<ContentDetailsProvider> {
        ContentDetailsProviderImpl(
            contextProvider = get(),
            dispatcherIo = Dispatchers.IO
        )
    }

    factory<Clock> { ClockImpl() }

    factory<MetaDataProcessor> { MetaDataProcessorImpl() }
    factory<BitmapProcessor> { BitmapProcessorImpl() }
}
