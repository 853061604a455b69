/*
 * Registers Koin singletons for the DeepSeek consent feature: a consent dialog manager built on
 * ActivityHolder, and a consent provider that combines key-value storage with that manager.
 */
package app.deepseek.di

import consentapi.ConsentDialogManager
import deepseek.DeepSeekUserConsentProvider
import deepseek.consent.DeepSeekDataSource
import deepseek.consent.DeepSeekUserConsentProviderImpl
import app.platform.ActivityHolder
import storage.KeyValueStorage
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

public val featureDeepSeekModule: Module = module {
   single<ConsentDialogManager> {
      DeepSeekDataSource(get<ActivityHolder>())
   }

   // The provider receives the ConsentDialogManager registered above, so both share one
   // DeepSeekDataSource.
   single<DeepSeekUserConsentProvider> {
      DeepSeekUserConsentProviderImpl(
         get<KeyValueStorage>(),
         get<ConsentDialogManager>(),
         Dispatchers.IO,
         Dispatchers.Main
      )
   }
}
