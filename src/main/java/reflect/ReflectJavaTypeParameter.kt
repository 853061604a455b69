/*
 * Presents a java.lang.reflect TypeVariable as a JavaTypeParameter. Its name, bounds and declared
 * annotations are read straight from the reflection object on each access.
 */
package reflect

import naming.FqName
import naming.Name
import structure.JavaTypeParameter
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

internal class ReflectJavaTypeParameter(
    private val typeVariable: TypeVariable<*>
) : ReflectJavaElement(), ReflectJavaAnnotationOwner, JavaTypeParameter {

    /**
     * Null when the variable isn't an AnnotatedElement. In that case findAnnotation returns null
     * and annotations returns an empty list.
     */
    override val element get() = typeVariable as? AnnotatedElement
    override val name get() = Name.identifier(typeVariable.name)

    override fun findAnnotation(fqName: FqName) =
        element?.declaredAnnotations?.let { findAnnotation(it, fqName) }

    override val upperBounds: List<ReflectJavaClassifierType>
        get() {
            val bounds = typeVariable.bounds
            val result = ArrayList<ReflectJavaClassifierType>(bounds.size)
            for (bound in bounds) {
                result += ReflectJavaClassifierType(bound)
            }
            // A lone bound whose toClass() is Object is dropped. For example, <T> has bounds
            // [Object] and yields an empty list, while <T extends Number> yields [Number] and <T
            // extends Object & Comparable<T>> keeps both entries.
            return result.singleOrNull()?.takeIf { it.toClass() == Any::class.java }?.let {
                emptyList()
            } ?: result
        }

    override val annotations get() = element?.declaredAnnotations?.let { getAnnotations(it) }.orEmpty()

    override fun isRaw() = false

    /**
     * Equality and hashing rest only on the wrapped TypeVariable, so two wrappers of the same
     * variable compare equal.
     */
    override fun equals(other: Any?) = other is ReflectJavaTypeParameter && typeVariable == other.typeVariable

    override fun hashCode() = typeVariable.hashCode()

    override fun toString() = "${ReflectJavaTypeParameter::class.java.name}: $typeVariable"
}
