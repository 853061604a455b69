/*
 * Holds a parameter's type, annotations, optional name and vararg flag as given, and answers
 * JavaValueParameter queries from them.
 */
package reflect

import naming.FqName
import naming.Name
import structure.JavaValueParameter

internal class ReflectJavaValueParameter(
    override val type: ReflectJavaType,
    private val reflectAnnotations: Array<Annotation>,
    private val name: String?,
    private val isVarargParameter: Boolean
) : ReflectJavaElement(), JavaValueParameter {

    override fun findAnnotation(fqName: FqName) = findAnnotation(reflectAnnotations, fqName)

    override val isVararg: Boolean get() = isVarargParameter

    override fun getAnnotations() = getAnnotations(reflectAnnotations)

    /**
     * Null when no name was supplied or when Name.identifierOrNull returns null for it.
     */
    override fun getName() = name?.let(Name::identifierOrNull)

    override fun isRaw() = false

    /**
     * For a vararg parameter named args, this prints the class name, then "vararg args:", then the
     * type.
     */
    override fun toString() = "${ReflectJavaValueParameter::class.java.name}: ${ if (isVararg) "vararg " else "" }${getName()}: $type"
}
