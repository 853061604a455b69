/*
 * Provides one shared NativeLib instance through Koin, created on its first request.
 */
package ga

import com.cyridex.lib_native.NativeLib

import org.koin.core.module.Module
import org.koin.dsl.module

val nativeLibModule: Module = module {
    single<NativeLib> { NativeLib() }
}
