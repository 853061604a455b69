package app.deepseek.di

import app.deepseek.DeepSeekConfig
import app.deepseek.DeepSeekInteractor
import deepseek.consent.DeepSeekDataSource
import deepseek.consent.DeepSeekUserConsentProviderImpl
import app.platform.ActivityHolder
import storage.KeyValueStorage
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

public val featureDeepSeekModule: Module = module {
   // One shared config per container, built from the activity holder, so every consumer reads the
   // same instance.
   single<DeepSeekConfig> {
      DeepSeekDataSource(get<ActivityHolder>())
   }

   // Reuses the config single above; the dispatchers go in IO first, then Main.
   single<DeepSeekInteractor> {
      DeepSeekUserConsentProviderImpl(
         get<KeyValueStorage>(),
         get<DeepSeekConfig>(),
         Dispatchers.IO,
         Dispatchers.Main
      )
   }
}
