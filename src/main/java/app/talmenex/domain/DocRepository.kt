/*
 * Suspending contract that converts a document URI into a processing result.
 */
package app.talmenex.domain

import android.net.Uri
import result2.ProcessDocResult

/** Turns a picked document into a saved text: its id and token count, or why it was refused. */
interface DocRepository {
    suspend operator fun invoke(uri: Uri): ProcessDocResult
}
