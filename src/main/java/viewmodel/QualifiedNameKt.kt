/*
 * Gives the class's qualified name, or null for local or anonymous classes.
 */
package viewmodel

import kotlin.reflect.KClass

internal fun <T : Any> KClass<T>.qualifiedNameOf(): String? = qualifiedName
