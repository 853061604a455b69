/*
 * Replaces each link span with one that asks the callback before opening the link.
 */
package app.links

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Makes the text's links clickable; each click goes to [onUrlClicked] first, and the link opens as
 * usual only when that returns false.
 */
fun TextView.setupUrlSpansLoggingClicks(onUrlClicked: (url: String) -> Boolean) {
    // Text that is not already Spannable is copied, so its spans can be swapped.
    val spannable = text as? Spannable ?: SpannableString(text)
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    // Without links, the text and the movement method stay untouched.
    if (spans.isEmpty()) return
    spans.forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        // The old span is removed first, so only the wrapping span remains on that range, with the
        // same start, end and flags.
        spannable.removeSpan(span)
        spannable.setSpan(
            object : URLSpan(span.url) {
                override fun onClick(widget: View) {
                    if (!onUrlClicked(url)) super.onClick(widget)
                }
            },
            start, end, flags,
        )
    }
    text = spannable
    // LinkMovementMethod is what routes taps to the spans' onClick; without it, no link responds.
    movementMethod = LinkMovementMethod.getInstance()
}
