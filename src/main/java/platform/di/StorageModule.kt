/*
 * Koin keeps one KeyValueStorageImpl, built on the app context, as KeyValueStorage.
 */
package platform.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import storage.KeyValueStorage
import storage.KeyValueStorageImpl

val storageModule = module {
    single<KeyValueStorage> { KeyValueStorageImpl(androidContext()) }
}
