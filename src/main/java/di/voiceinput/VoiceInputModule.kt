/*
 * Declares Koin bindings for voice input; constructor arguments come from get() lookups by type
 * across loaded modules.
 */
package di.voiceinput

import com.cyridex.feature_voice_input.presentation.VoiceInputViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import voice.AudioPermissionChecker
import voiceinput.analytics.VoiceInputAnalyticsAdapter

val featureVoiceInputModule = module {
    viewModel { VoiceInputViewModel(get(), get(), get()) }
    factory { VoiceInputAnalyticsAdapter(get()) }
    // androidContext() fails unless Koin was started with an Android context.
    factory { AudioPermissionChecker(androidContext()) }
}
