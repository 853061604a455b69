/*
 * Builds the NavDirections the main screen navigates with. Each function pairs one navigation
 * action id with the argument bundle its destination reads. Actions without arguments use
 * ActionOnlyNavDirections, whose bundle is empty. Several functions share the chat action and
 * differ only in which keys they put, so the chat destination sees just the keys of the entry
 * point used.
 */
package com.cyridex.feature_main_screen.presentation

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.feature_main_screen.R
import com.cyridex.lib_prompts.model.Prompt

/** The main screen's navigation actions, with the argument names their destinations read. */
object MainScreenFragmentDirections {
    /**
     * Generic carrier for an action id and its arguments; the bundle is built once at construction
     * from the given pairs.
     */
    private class Directions(override val actionId: Int, vararg args: Pair<String, Any?>) : NavDirections {
        /**
         * bundleOf stores a null value as a null entry, so an absent Uri or Prompt still appears
         * as a key. It throws IllegalArgumentException for a value type a Bundle cannot hold.
         */
        override val arguments = bundleOf(*args)
    }

    /**
     * The field value travels under the key "place", not under "field".
     */
    fun actionTextRecognition(imageUri: Uri, field: String): NavDirections =
        Directions(R.id.openTextRecognition, "imageUri" to imageUri, "place" to field)

    fun actionTakePhoto(imageName: String): NavDirections = Directions(R.id.action_global_crop, "imageName" to imageName)

    fun actionSubscription(type: HtmlType, placement: Placement): NavDirections =
        Directions(R.id.action_global_subscription, "htmlType" to type, "placement" to placement)

    /**
     * initial defaults to false, so the text is put under "query" with "sendText" false unless the
     * caller asks otherwise.
     */
    fun actionSummaryByPhotoChat(text: String, initial: Boolean = false): NavDirections =
        Directions(R.id.action_open_chat, "query" to text, "sendText" to initial)

    fun actionPromptChat(prompt: Prompt): NavDirections = Directions(R.id.action_open_chat, "prompt" to prompt)

    fun actionHistoryChat(chatId: String): NavDirections = Directions(R.id.action_open_chat, "chatId" to chatId)

    fun actionFileChat(textId: String): NavDirections = Directions(R.id.action_open_chat, "textId" to textId)

    /**
     * Every flag defaults to false and each Uri and the prompt default to null. A call with no
     * arguments therefore still puts all nine keys, with false and null values.
     */
    fun actionImageUploadResult(
        sendOnOpen: Boolean = false,
        sendOnRecognize: Boolean = false,
        sendOnGenerate: Boolean = false,
        sendOnForwardToChat: Boolean = false,
        sendOnSaveToHistory: Boolean = false,
        showSaveToHistory: Boolean = false,
        referenceUri: Uri? = null,
        originalUri: Uri? = null,
        prompt: Prompt? = null,
    ): NavDirections = Directions(
        R.id.action_open_chat,
        "withWebSearch" to sendOnOpen,
        "withProImageSettings" to sendOnRecognize,
        "withVoiceInput" to sendOnGenerate,
        "withToolsOpened" to sendOnForwardToChat,
        "withImageUpload" to sendOnSaveToHistory,
        "withDeepSeek" to showSaveToHistory,
        "processedImageUri" to referenceUri,
        "originalImageUri" to originalUri,
        "imagePrompt" to prompt,
    )

    fun actionSurvey(): NavDirections = ActionOnlyNavDirections(R.id.action_global_survey)

    fun actionWhatsNew(): NavDirections = ActionOnlyNavDirections(R.id.action_global_whats_new)

    fun actionSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_global_settings)

    fun actionBradeNexTutorial(): NavDirections = ActionOnlyNavDirections(R.id.action_global_brade_nex_tutorial)

    fun actionAllFeatures(): NavDirections = ActionOnlyNavDirections(R.id.actionAllFeatures)

    fun actionImageUpload(): NavDirections = ActionOnlyNavDirections(R.id.action_global_image_upload)

    fun actionDocUpload(): NavDirections = ActionOnlyNavDirections(R.id.action_global_doc_upload)

    fun actionYoutubeUpload(): NavDirections = ActionOnlyNavDirections(R.id.action_global_youtube_upload)

    fun actionUrlUpload(): NavDirections = ActionOnlyNavDirections(R.id.action_global_url_upload)
}
