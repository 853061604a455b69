/*
 * IOException subtype whose optional message defaults to null and is passed to IOException.
 */
package errors

import java.io.IOException

class ReadIOException(
    override val message: String? = null,
) : IOException(message)
