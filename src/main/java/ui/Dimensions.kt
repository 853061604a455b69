package ui

import android.content.res.Resources

/** This many density-independent pixels, in pixels. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Density-independent pixels to pixels, as [dp]. */
fun Int.toPx(): Int = dp
