/*
 * Looks up a record component's getType and getAccessor methods once, then invokes them
 * reflectively on each component passed in.
 */
package reflect

import java.lang.reflect.Method

/**
 * Reads a record component's accessor and type through reflection; the looked-up methods are cached after the first call.
 */
object RecordComponentAccessor {

    class MethodPair(
        val typeMethod: Method?,
        val accessorMethod: Method?
    )

    /**
     * Filled from the class of the first component seen, then reused for every later call whatever
     * that component's class.
     */
    private var methodsPairCache: MethodPair? = null

    private fun createMethodPair(recordComponent: Any): MethodPair {
        val componentClass = recordComponent.javaClass
        return try {
            MethodPair(componentClass.getMethod("getType"), componentClass.getMethod("getAccessor"))
        } catch (e: NoSuchMethodException) {
            // A failed lookup is cached too, so both public functions then return null on every
            // later call.
            MethodPair(null, null)
        }
    }

    private fun getMethodPair(recordComponent: Any): MethodPair {
        var pair = methodsPairCache
        if (pair == null) {
            pair = createMethodPair(recordComponent)
            methodsPairCache = pair
        }
        return pair
    }

    fun accessorOf(recordComponent: Any): Method? {
        val method = getMethodPair(recordComponent).accessorMethod ?: return null
        // Invoking getAccessor yields the record's own accessor Method, not a method of the
        // component object.
        return method.invoke(recordComponent) as Method
    }

    fun typeOf(recordComponent: Any): Class<*>? {
        val method = getMethodPair(recordComponent).typeMethod ?: return null
        return method.invoke(recordComponent) as Class<*>
    }
}
