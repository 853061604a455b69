package presentation.tools

import app.R
import com.cyridex.lib_open_ai.client.GptModel
import features.FeatureFlag

/** A tool of the chat's tools panel; a pro tool is locked for a user without a subscription. */
data class ToolItem(val type: ToolType, val isLocked: Boolean = false) {
    /** The pro label shows on a locked tool. */
    val isPro: Boolean get() = isLocked

    /** [requiredModels]: the models the tool does not work with. */
    enum class ToolType(
        val titleRes: Int,
        val iconRes: Int,
        val analyticsName: String,
        val featureName: FeatureFlag,
        val isPro: Boolean,
        val requiredModels: List<GptModel> = emptyList(),
    ) {
        ADD_FILE(R.string.tool_add_file, R.drawable.ic_tool_file, "add_file", FeatureFlag.DOC_MASTER, false),
        ADD_PHOTO(R.string.tool_add_photo, R.drawable.ic_tool_photo, "add_photo", FeatureFlag.IMAGE_UPLOAD, true, listOf(GptModel.DEEP_SEEK_R1)),
        USE_CAMERA(R.string.tool_camera, R.drawable.ic_tool_camera, "camera", FeatureFlag.IMAGE_UPLOAD, true, listOf(GptModel.DEEP_SEEK_R1)),
        RECOGNIZE(R.string.tool_recognize, R.drawable.ic_tool_recognize, "recognize", FeatureFlag.IMAGE_UPLOAD, false),
        ;

        companion object {
            fun all(): List<ToolType> = entries
        }
    }
}
