package files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile

/** A content Uri of the app's FileProvider for a file Uri, to hand to another app. */
fun Context.createTemporaryFileUriFor(fileUri: Uri): Uri =
    FileProvider.getUriForFile(this, "com.cyridex.chat.provider", fileUri.toFile())
