package string.utils

import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Patterns
import kotlin.text.Regex

/**
 * Each substring is spanned only at its first occurrence; substrings not found are skipped.
 */
fun String.applySpans(
    substringToSpans: Map<String, Set<ParcelableSpan>>
): Spannable {

    val spannable = SpannableString(this)

    // Any exception from setSpan is printed and the spans applied so far are kept.
    try {
        substringToSpans.forEach { (substring, spansToApply) ->
            val range = findSubstringRange(substring)
            if (range != null) {
                val (start, endExclusive) = range
                val end = endExclusive

                spansToApply.forEach { span ->
                    spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

    return spannable
}

fun CharSequence?.isValidEmail(): Boolean {
    if (this.isNullOrEmpty()) return false

    // The regex is rebuilt on every call.
    val strictEmailRegex = Regex(
        "^(?!\\d+$)" +                 // Not entirely numeric
                "(?!\\.[^@]+@)" +              // Not starting with a period
                "(?!.*\\.\\.)" +               // No consecutive periods
                "(?!.*@.*[-_]$)" +             // No domain ending with hyphen/underscore
                "(?!.*@[^@]{65,}$)" +          // Domain part not longer than 64 characters
                "(?!.*@.*\\..{1}$)" +          // TLD not a single character
                "(?!.*@.*\\.[0-9]+$)" +        // TLD not entirely numeric
                "(?!.*@.*\\.[^@]{0,1}$)" +     // TLD cannot be one character
                "(?!.*@.*-)" +                 // No hyphen in domain
                "(?!.*@.*\\.[0-9].*$)" +       // No domain label after a period starting with a digit
                "(?!.*@.*\\.[^.]+\\d+$)" +     // No domain ending with digits
                "(?!.*@.*\\.[^.]*\\d[^.]*$)" + // No digits in the last label
                "[a-zA-Z0-9._%+-]+" +          // General local part
                "@" +
                "[a-zA-Z0-9.-]+" +             // Domain name
                "\\.[a-zA-Z]{2,}$"             // TLD at least 2 letters
    )

    // Both the platform pattern and the stricter regex must accept the input.
    return Patterns.EMAIL_ADDRESS.matcher(this).matches() &&
            strictEmailRegex.matches(this)
}

fun String.toFullLocaleTag(): String {
    // Unlisted tags are returned unchanged, so "en-GB" stays "en-GB".
    return when (this) {
        "en" -> "en-US"
        "es" -> "es-ES"
        "de" -> "de-DE"
        "ru" -> "ru-RU"
        "fr" -> "fr-FR"
        "ko" -> "ko-KR"
        "ja" -> "ja-JP"
        "zh-Hans" -> "zh-CN"  // Simplified Chinese (China)
        "zh-Hant" -> "zh-TW"  // Traditional Chinese (Taiwan)
        "pl" -> "pl-PL"
        "sv" -> "sv-SE"
        "it" -> "it-IT"
        "tr" -> "tr-TR"
        "pt" -> "pt-PT"
        "nl" -> "nl-NL"
        "da" -> "da-DK"
        "ar" -> "ar-AE"  // Arabic (United Arab Emirates)
        "hi" -> "hi-IN"  // Hindi (India)
        "iw" -> "he-IL"  // Hebrew (Israel)
        else -> this
    }
}

/**
 * Returns the first balanced block including its braces: "a{b{c}}d" gives "{b{c}}". Unbalanced or
 * brace-free input gives "".
 */
fun String.extractBracedText(): String {
    val result = StringBuilder()
    var openBraceCount = 0
    var closeBraceCount = 0

    for (char in this) {
        // A '}' before any '{' is still counted, so "}{x}" never balances and returns "".
        if (char == '{') openBraceCount++
        if (char == '}') closeBraceCount++

        if (openBraceCount > 0) {
            result.append(char)
            if (closeBraceCount == openBraceCount) return result.toString()
        }
    }

    return ""
}

/**
 * Returns the first match as start and exclusive end: "hello".findSubstringRange("ll") gives 2 to
 * 4. An empty substring matches at 0 only when the receiver is non-empty.
 */
fun String.findSubstringRange(substring: String): Pair<Int, Int>? {
    var start =0
    for (i in indices) {
        if(start + substring.length <= length && this.substring(start, start + substring.length) == substring) {
            return start to start + substring.length
        }
        start++
    }
    return null
}

fun Spanned.hasNoSpans(): Boolean {
    // Querying with Any finds spans of every type.
    return getSpans(0, length, Any::class.java).isEmpty()
}
