/*
 * Wires the pinned-messages feature into Koin, binding its two use-case interfaces to shared
 * singletons and adding a view model and an analytics adapter that is built anew on each request.
 */
package pinnedmessages.di

import app.analytics.AnalyticsManager
import app.chat.domain.ClearChatUseCase
import app.chat.domain.LoadMessagesUseCase
import app.pinned.analytics.PinnedMessagesAnalyticsAdapter
import app.chat.domain.ClearPinnedMessagesUseCase
import app.chat.domain.GetPinnedMessagesUseCase
import com.cyridex.feature_pinned_messages.presentaion.PinnedMessagesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featurePinnedMessagesModule = module {
    // UseCases
    single<GetPinnedMessagesUseCase> { LoadMessagesUseCase(get()) }
    single<ClearPinnedMessagesUseCase> { ClearChatUseCase(get()) }

    // ViewModel
    viewModel { PinnedMessagesViewModel(get(), get(), get(), get()) }

    // Analytics
    factory { PinnedMessagesAnalyticsAdapter(get<AnalyticsManager>()) }
}
