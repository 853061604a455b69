/*
 * A separate IOException subtype, so catch blocks can tell it apart, with the message defaulting
 * to null.
 */
package errors

import java.io.IOException

class WriteIOException(
    override val message: String? = null,
) : IOException(message)
