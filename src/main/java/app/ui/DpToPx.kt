package app.ui

/** This many dp in pixels of the device's display. */
fun Int.dpToPx(): Int = utils.dpToPx(this)
