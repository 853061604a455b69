package testing

import android.view.View

/** Taps the view as a user's touch does: only a view that is shown and enabled takes it. */
fun View.touch() {
    check(isShown && isEnabled) { "$this is not shown and enabled: a touch does not reach it" }
    performClick()
}
