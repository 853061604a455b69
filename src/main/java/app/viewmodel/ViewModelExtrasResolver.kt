/*
 * A bu.a_2 subclass seeded with a mutable copy of the list from parametersProvider's p(). It
 * starts with an empty list when the provider or a result along the way is null.
 */
package app.viewmodel

import androidx.lifecycle.m0_2
import androidx.lifecycle.p0_2
import kotlin.reflect.KClass

class ViewModelExtrasResolver(
    parametersProvider: (() -> bu.a_2)? = null,
    val extras: J1.a_2
) : bu.a_2(parametersProvider?.invoke()?.p()?.toMutableList() ?: mutableListOf()) {

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveInstance(
        clazz: KClass<*>,
        superResolver: () -> T
    ): T =
        when (clazz) {
            // g and n answer requests for m0_2 from extras through p0_2.a and defer to the
            // superclass for every other class.
            m0_2::class -> p0_2.a(extras) as T
            else -> superResolver()
        }

    override fun <T> g(index: Int, clazz: KClass<*>): T =
        resolveInstance(clazz) { super.g<T>(index, clazz) }

    override fun <T> n(clazz: KClass<*>): T? =
        resolveInstance(clazz) { super.n<T>(clazz) }

}
