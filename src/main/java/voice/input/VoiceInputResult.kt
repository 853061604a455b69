/*
 * Parcelable holder for voice input text and its willSent flag.
 */
package voice.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoiceInputResult(
    val text: CharSequence,
    val willSent: Boolean,
) : Parcelable
