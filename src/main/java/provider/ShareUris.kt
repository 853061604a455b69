package provider

import android.content.Context
import android.net.Uri
import files.createTemporaryFileUriFor
import java.io.File

/** The app's FileProvider Uri of a file, for another app to read. */
fun Context.provideShareUri(file: File): Uri = createTemporaryFileUriFor(Uri.fromFile(file))

/** The app's FileProvider Uri of a file Uri. */
fun Context.resolveShareUri(uri: Uri): Uri = createTemporaryFileUriFor(uri)
