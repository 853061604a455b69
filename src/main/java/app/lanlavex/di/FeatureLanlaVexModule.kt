/*
 * Koin module that wires the YouTube link feature: one view model, one shared link-processing use
 * case, and fresh adapter instances on every lookup.
 */
package app.lanlavex.di

import app.lanlavex.YoutubeLinkProcessor
import app.lanlavex.analytics.YoutubeAnalyticsAdapter
import app.lanlavex.config.YoutubeConfigAdapter
import com.cyridex.feature_youtube_summary.presentation.UploadYoutubeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import result.ProcessYoutubeLinkUseCase

val featureLanlaVexModule = module {
    // The first two arguments are resolved by type from the container, while the IO dispatcher is
    // passed in directly.
    viewModel { UploadYoutubeViewModel(get(), get(), Dispatchers.IO) }

    // Registered under the use-case type, so callers asking for ProcessYoutubeLinkUseCase all
    // share this single instance.
    single<ProcessYoutubeLinkUseCase> {
        YoutubeLinkProcessor(get(), get(), get(), get(), get())
    }

    factoryOf(::YoutubeConfigAdapter)
    factoryOf(::YoutubeAnalyticsAdapter)
}
