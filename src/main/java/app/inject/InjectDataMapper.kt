/*
 * Generic mapper between page JSON and the types T and R.
 */
package app.inject

/** Reads the page's product JSON and writes it back. */
interface InjectDataMapper<T, R> {
    fun fromJson(json: String): T
    fun toJson(data: R): String
}
