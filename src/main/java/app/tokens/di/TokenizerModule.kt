/*
 * A Koin module that provides one shared Tokenizer. It is a JTokkitTokenizer given the IO
 * dispatcher, and the same instance it returns is added as an observer of the whole process
 * lifecycle.
 */
package app.tokens.di

import androidx.lifecycle.ProcessLifecycleOwner
import app.tokens.impl.JTokkitTokenizer
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import tokens.Tokenizer

/**
 * The tokenizer loads its encoding when the app's process lifecycle is created (androidx.startup's
 * ProcessLifecycleInitializer in the manifest), so resolve it on the main thread.
 */
val tokenizerModule = module {
    single<Tokenizer> {
        JTokkitTokenizer(Dispatchers.IO).also { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
    }
}
