/*
 * Builds styled text from string resources whose Annotation spans mark regions. Each annotation
 * whose key matches the given one and whose value is "strong" gets the supplied spans, and its
 * text can first be swapped for a replacement. The bold and color helpers are thin wrappers that
 * pass one span each into applyAnnotationSpans.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.applyBoldAnnotation(
    @StringRes id: Int,
    annotationKey: String,
    replaceText: String? = null,
) = applyAnnotationSpans(id, annotationKey, replaceText, StyleSpan(Typeface.BOLD))

fun Context.applyColorAnnotation(
    @StringRes id: Int,
    @ColorRes colorId: Int,
    annotationKey: String,
    replaceText: String? = null,
) = applyAnnotationSpans(id, annotationKey, replaceText, ForegroundColorSpan(ContextCompat.getColor(this, colorId)))

fun Context.applyAnnotationSpans(
    @StringRes id: Int,
    annotationKey: String,
    replaceText: String? = null,
    vararg annotationSpans: ParcelableSpan,
): SpannableStringBuilder {
    // getText keeps the resource's styling, so the annotation spans survive. Copying into a
    // builder makes them editable.
    val spannable = getText(id) as Spanned
    val str = SpannableStringBuilder(spannable)
    val jamesBondSpans = spannable.getSpans(0, spannable.length, Annotation::class.java)
    // Spans are listed from the original spannable, but their positions are looked up in the
    // builder, which holds copies of them.
    jamesBondSpans.forEach { annotation ->
        if (annotation.key == annotationKey && annotation.value == "strong") {
            if (replaceText != null) {
                // Start and end are read from the builder again after this call rather than
                // cached, because replacing the text changes the offsets that follow.
                str.replace(
                    str.getSpanStart(annotation), str.getSpanEnd(annotation),
                    replaceText
                )
            }

            // Each span covers the annotation's start to end. The exclusive flags keep it from
            // growing when text is inserted at either edge.
            annotationSpans.forEach { annotationSpan ->
                str.setSpan(
                    annotationSpan, str.getSpanStart(annotation),
                    str.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    return str
}
