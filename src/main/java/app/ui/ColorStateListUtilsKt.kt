/*
 * Turns a color resource ID into a single-color ColorStateList, resolving the color against the
 * given context.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

fun Int.createColorStateList(context: Context): ColorStateList =
    ColorStateList.valueOf(ContextCompat.getColor(context, this))
