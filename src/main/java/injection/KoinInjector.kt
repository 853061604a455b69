/*
 * Gives Java and Kotlin callers static helpers that pass a class, an optional qualifier and
 * optional parameters to the object returned by getKoin. Each variant funnels into either
 * injectWithParams or injectOrNullWithParams. The lazy variants wrap those calls, so the call
 * happens on the first read of value and its result is then cached.
 */
package injection

import Qt.a_2
import ju.c_2

object KoinInjector {
    @JvmStatic
    @JvmOverloads
    fun <T> inject(clazz: Class<*>, qualifier: cu.a_2? = null): T {
        return injectWithParams(clazz, qualifier, null)
    }

    @JvmStatic
    fun <T> injectWithParams(
        clazz: Class<*>,
        qualifier: cu.a_2? = null,
        parameters: (() -> bu.a_2)? = null
    ): T {
        // The class is converted to a KClass before the call, and T is whatever the caller's type
        // parameter says.
        return getKoin().o(clazz.kotlin, qualifier, parameters)
    }

    @JvmStatic
    @JvmOverloads
    fun <T> injectOrNull(clazz: Class<*>, qualifier: cu.a_2? = null): T? {
        return injectOrNullWithParams(clazz, qualifier, null)
    }

    @JvmStatic
    fun <T> injectOrNullWithParams(
        clazz: Class<*>,
        qualifier: cu.a_2? = null,
        parameters: (() -> bu.a_2)? = null
    ): T? {
        return getKoin().C(clazz.kotlin, qualifier, parameters)
    }

    @JvmStatic
    @JvmOverloads
    fun <T> lazyInject(clazz: Class<*>, qualifier: cu.a_2? = null): Lazy<T> {
        return lazyInjectWithParams(clazz, qualifier, null)
    }

    @JvmStatic
    fun <T> lazyInjectWithParams(
        clazz: Class<*>,
        qualifier: cu.a_2? = null,
        parameters: (() -> bu.a_2)? = null
    ): Lazy<T> {
        // SYNCHRONIZED makes concurrent first reads run injectWithParams only once.
        return lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            injectWithParams<T>(clazz, qualifier, parameters)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun <T> lazyInjectOrNull(clazz: Class<*>, qualifier: cu.a_2? = null): Lazy<T?> {
        return lazyInjectOrNullWithParams(clazz, qualifier, null)
    }

    @JvmStatic
    fun <T> lazyInjectOrNullWithParams(
        clazz: Class<*>,
        qualifier: cu.a_2? = null,
        parameters: (() -> bu.a_2)? = null
    ): Lazy<T?> {
        // The default lazy mode is also synchronized. A null result is cached like any other value
        // and is not retried.
        return lazy {
            injectOrNullWithParams<T>(clazz, qualifier, parameters)
        }
    }

    @JvmStatic
    fun getKoin(): a_2 = c_2.a.a().get()
}
