/*
 * Holds a GptModel's row state: selection, whether to show the pro label, and a nullable
 * unavailability reason.
 */
package chatsettings

import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason

data class GptModelItem(
    val gptModel: GptModel,
    val selected: Boolean,
    val showProLabel: Boolean,
    val modelUnavailabilityReason: ModelUnavailabilityReason?,
)
