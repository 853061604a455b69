/*
 * Checks two string extensions: isValidEmail accepts a plain address and refuses null, a
 * hyphenated domain and doubled dots; applySpans marks only the first occurrence of each key and
 * skips keys that are absent.
 */
package string.utils

import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {
    // The Application starts Koin for each test
    @After
    fun stop() = stopKoin()

    @Test
    fun emailRulesAcceptPlainAddressesOnly() {
        assertTrue("user.name@mail.com".isValidEmail())
        assertFalse(null.isValidEmail())
        assertFalse("user@mail-host.com".isValidEmail())
        assertFalse("user..name@mail.com".isValidEmail())
    }

    @Test
    fun spansGoOnTheFirstOccurrenceAndMissingSubstringsAreSkipped() {
        val span = StyleSpan(1)
        // "Terms" occurs at 0 and at 10. Only the first occurrence gets the span (0 to 5), and
        // "absent" adds nothing, so exactly one span exists.
        val spanned = "Terms and Terms".applySpans(mapOf("Terms" to setOf(span), "absent" to setOf(StyleSpan(2))))
        assertEquals(0, spanned.getSpanStart(span))
        assertEquals(5, spanned.getSpanEnd(span))
        assertEquals(1, spanned.getSpans(0, spanned.length, Any::class.java).size)
        assertEquals(Spanned.SPAN_INCLUSIVE_EXCLUSIVE, spanned.getSpanFlags(span))
    }
}
