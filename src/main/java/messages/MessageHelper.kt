package messages

import android.content.Context
import android.widget.Toast

/** Shows a short text message to the user. */
object MessageHelper {
    fun showMessage(context: Context, message: String) =
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
