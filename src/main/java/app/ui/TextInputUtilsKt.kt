/*
 * Focuses a text field and shows the soft keyboard, or hides it. The keyboard calls are posted to
 * the view's message queue so they run after the current work on the UI thread.
 */
package app.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText.activate() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Posting lets the focus request take effect first, because showSoftInput can be ignored for a
    // view that does not yet have focus.
    post { imm.showKeyboardNow(this) }
}

private fun InputMethodManager.showKeyboardNow(view: TextInputEditText) {
    showSoftInput(view, 0)
}

fun TextInputEditText.deactivate() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    post { imm.hideKeyboardNow(this) }
}

private fun InputMethodManager.hideKeyboardNow(view: TextInputEditText) {
    hideSoftInputFromWindow(view.windowToken, 0)
}
