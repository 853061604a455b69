/*
 * Translates chat screen actions, errors and settings changes into calls on the injected
 * AnalyticsManager. Most handlers pass a fixed snake_case event name and string key/value pairs to
 * trackEvent, which packs them into one AnalyticEvent and hands it to track. Values that are not
 * strings, such as booleans, counts and enums, are turned into text first, often through an
 * analyticsName property. Three handlers set user properties through setUserProperty instead of
 * sending events, and onMessageRetryTap builds its event directly so it can leave out absent
 * fields. Apart from the manager reference the class holds no state, so handlers can be called in
 * any order.
 */
package app.analytics

import errors.ChatError.ApiLimitError
import errors.ChatError.MessageTooLongError
import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent
import app.analytics2.EventParam
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import java.util.Locale

class ChatAnalyticsAdapter(val analyticsManager: AnalyticsManager) {

    fun onApiRequestSent(
        model: String,
        isFollowUpContext: Boolean,
        isImageContext: Boolean,
        isFileContext: Boolean,
        source: String,
    ) {
        // Booleans are sent as "true"/"false" text, so a request with image context but no
        // follow-up sends isImage="true" and isFollowUp="false".
        trackEvent(
            "api_request_sent",
            "model" to model,
            "isFollowUp" to isFollowUpContext.toString(),
            "isImage" to isImageContext.toString(),
            "isFile" to isFileContext.toString(),
            "source" to source,
        )
    }

    fun onApiRequestLimitReached(error: ApiLimitError) {
        // The when is an expression over the ApiLimitError subtypes with no else branch, so adding
        // a new subtype stops this compiling until it is given its own reason string.
        val reason = when (error) {
            is ApiLimitError.RequestsLimitError -> "requests_limit"
            is ApiLimitError.TokensLimitError -> "tokens_limit"
            is ApiLimitError.EngineOverloadError -> "engine_overload"
            is ApiLimitError.UnrecognizedLimitError -> "unrecognized_api_limit_reached"
        }
        trackEvent("api_request_limit_reached", "reason" to reason)
    }

    fun onChatOpen(source: String) {
        trackEvent("chat_open", "source" to source)
    }

    fun onLimitReached(reason: ChatModelKind) {
        // One ChatModelKind supplies both values: its analyticsName becomes the reason, and its
        // isPro flag picks the user label "pro" or "free".
        trackEvent(
            "limit_reached",
            "reason" to reason.analyticsName,
            "user" to if (reason.isPro) "pro" else "free",
        )
    }

    fun onLinkTap() {
        trackEvent("link_tap")
    }

    fun onTapPreparedActions(
        source: String,
        analyticsName: String
    ) {
        trackEvent(
            "tap_prepared_actions",
            "source" to source,
            "title" to analyticsName,
        )
    }

    fun onCompareModelsTap(modelName: String) {
        // Lowercasing keeps one model from appearing as several values that differ only in case;
        // lowercase() uses the invariant root locale, not the device locale.
        trackEvent(
            "compare_models_tap",
            "model" to modelName.lowercase(),
        )
    }

    fun onCompareModelsResult(isEnabled: Boolean) {
        // The user's choice is encoded in which of two event names is sent, not in a parameter.
        if (isEnabled) {
            trackEvent("compare_models_keep")
        } else {
            trackEvent("compare_models_turn_off")
        }
    }

    fun onModelCompareEnabledChanged(value: Boolean) {
        // Stored as a user property rather than counted as an event, with the flag written as
        // "true" or "false" text.
        analyticsManager.setUserProperty(EventParam("model_compare_enabled", value.toString()))
    }

    fun onFollowUpQuestionsEnabledChanged(value: Boolean) {
        analyticsManager.setUserProperty(EventParam("follow_up_questions_enabled", value.toString()))
    }

    fun onFollowUpQuestionsTap(position: Int) {
        // The position arrives zero-based and is reported one-based: tapping the first suggestion,
        // position 0, sends n="1".
        trackEvent("follow_up_questions_tap", "n" to "${position + 1}")
    }

    fun onFollowUpQuestionsResult(isKeep: Boolean) {
        if (isKeep) {
            trackEvent("follow_up_questions_keep")
        } else {
            trackEvent("follow_up_questions_turn_off")
        }
    }

    fun onFollowUpQuestionsError() {
        // The reason is hard-coded, so every call reports the same not_all_questions value
        // whatever went wrong.
        trackEvent(
            "follow_up_questions_error",
            "reason" to "not_all_questions"
        )
    }

    fun onMessageTooLong(error: MessageTooLongError) {
        // The language code comes from the device default locale at call time, not from the
        // message, and is uppercased, so an English default locale gives "EN"; tokens_n is the
        // error's token count as text.
        trackEvent(
            "message_too_long",
            "tokens_n" to error.tokensCount.toString(),
            "language_code" to Locale.getDefault().language.uppercase(),
        )
    }

    fun onOldClientError() {
        trackEvent("old_client_error")
    }

    fun onRequestTimeout() {
        trackEvent("request_timeout")
    }

    fun onMessageRetryTap(
        errorName: String?,
        errorMessage: String?,
        errorCode: Int?
    ) {
        // Built without trackEvent so optional fields can be omitted: error_message is added only
        // when non-null and non-empty, and error_code only when non-null.
        analyticsManager.track(
            AnalyticEvent("message_retry_tap").apply {
                // String templating turns a null errorName into the text "null", so error_name is
                // present on every retry event.
                addProperty("error_name", "$errorName")
                if (!errorMessage.isNullOrEmpty())
                    addProperty("error_message", errorMessage)
                if (errorCode != null)
                    addProperty("error_code", errorCode.toString())
            }
        )
    }

    fun onSourceTap(position: Int) {
        // Same one-based shift as the follow-up taps: position 2 is sent as "3".
        trackEvent("source_tap", "position" to "${position + 1}")
    }

    fun onSpannedTextError(errorMessage: String) {
        trackEvent("spanned_text_error", "reason" to errorMessage)
    }

    fun onClearMessage() {
        trackEvent("clear_message")
    }

    fun onNewChatTap(source: String) {
        trackEvent("tap_new_chat_icon", "source" to source)
    }

    fun onStopStreamingTap() {
        trackEvent("tap_stop_streaming")
    }

    fun onScrollToBottomTap() {
        trackEvent("scroll_to_bottom_tap")
    }

    fun onAnswerVisualizationRetryDownload() {
        trackEvent("answer_visualization_retry_download")
    }

    fun onShareConvertTxt() {
        trackEvent("chat_menu_share_convert_txt")
    }

    fun onChatMenuShareTap() {
        trackEvent("chat_menu_share_tap")
    }

    fun onImageReady(size: String = "default", style: String = "default") {
        // Both parameters default to "default", so a call with no arguments sends size="default"
        // and style="default".
        trackEvent("image_ready", "size" to size, "style" to style)
    }

    fun onSaveImageTap(source: String) {
        trackEvent("save_image_tap", "source" to source)
    }

    fun onShareImageTap(source: String) {
        trackEvent("share_image_tap", "source" to source)
    }

    fun onImageGenerationDownload(size: String = "default", style: String = "default") {
        trackEvent("image_generation_download", "size" to size, "style" to style)
    }

    fun onImageGenerationRetryDownload() {
        trackEvent("image_generation_retry_download")
    }

    fun onImageLinkDetected() {
        trackEvent("image_link_detected")
    }

    fun onImageRequestSent() {
        trackEvent("image_request_sent")
    }

    fun onImageSettingsApply(size: String, style: String) {
        trackEvent("image_settings_apply", "size" to size, "style" to style)
    }

    fun onImageSettingsOpen(source: String) {
        trackEvent("image_settings_open", "source" to source)
    }

    fun onChatSettingsOpen(source: String, type: String) {
        trackEvent("chat_settings_open", "source" to source, "type" to type)
    }

    fun onChatSettingsSave(chatSettings: ChatSettings, gptModel: GptModel) {
        // The three values come from two objects: length and tone analytics names from
        // ChatSettings, and the model's analytics name from GptModel.
        trackEvent(
            "chat_settings_save_tap",
            "parameter_length_chosen" to chatSettings.responseLength.analyticsName,
            "parameter_tone_chosen" to chatSettings.responseTone.analyticsName,
            "model" to gptModel.analyticsName,
        )
    }

    fun onFinishReason(reason: String) {
        trackEvent("finish_reason", "reason" to reason)
    }

    fun onInfoMessageTapFree(model: String, source: String) {
        // Shares the info_message_tap event name with onInfoMessageTapPro; only the hard-coded
        // user value tells the two apart.
        trackEvent(
            "info_message_tap",
            "model" to model,
            "source" to source,
            "user" to "free"
        )
    }

    fun onInfoMessageTapPro(model: String, source: String) {
        trackEvent(
            "info_message_tap",
            "model" to model,
            "source" to source,
            "user" to "pro"
        )
    }

    fun onMenuCopy(messageSource: MessageSource) {
        // Every onMenu handler sends this same menu_action_tap event; the action value names the
        // menu item and source_message carries MessageSource.analyticsName.
        trackEvent(
            "menu_action_tap",
            "action" to "copy",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuLonger(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "longer",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuReAsk(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "re_ask",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuRegenerate(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "regenerate",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuReport(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "report",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuSelectText(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "select_text",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuShare(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "share",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuShorter(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "shorter",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuStop(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "stop",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuListen(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "listen",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onMenuVisualize(messageSource: MessageSource) {
        trackEvent(
            "menu_action_tap",
            "action" to "visualize",
            "source_message" to messageSource.analyticsName
        )
    }

    fun onVoiceIconTap() {
        trackEvent("voice_icon_tap")
    }

    fun onTextSend() {
        trackEvent("text_send")
    }

    // Tracks an event whose name is supplied by the caller.
    fun onCustomEvent(text: String) {
        trackEvent(text)
    }

    fun onImagesInChatReached(isPro: Boolean) {
        // Here the pro/free split goes into the event name itself, unlike onLimitReached, which
        // sends it as a user parameter.
        val eventName = if (isPro) "pro_images_in_chat_reached" else "free_images_in_chat_reached"
        trackEvent(eventName)
    }

    fun onFileMessageTap(messageSource: MessageSource) {
        // Unlike the menu handlers, the MessageSource analytics name is sent under the key type.
        trackEvent("file_message_tap", "type" to messageSource.analyticsName)
    }

    fun onChatImageTap() {
        trackEvent("chat_image_tap")
    }

    fun onChatToolsPanelOpen() {
        trackEvent("chat_tools_panel_open")
    }

    fun onChatToolTap(analyticsName: String) {
        trackEvent("chat_tool_tap", "tool" to analyticsName)
    }

    fun onTokensAvailable(amount: Int) {
        // The token balance is kept as a user property written as decimal text, so a balance of
        // 1500 is stored as "1500".
        analyticsManager.setUserProperty(EventParam("tokens_available", amount.toString()))
    }

    /**
     * Each pair becomes one property, added in argument order; with no pairs the event carries
     * only its name. Duplicate keys are each passed to addProperty, so which value is kept is up
     * to AnalyticEvent.
     */
    fun trackEvent(eventName: String, vararg params: Pair<String, String>) {
        analyticsManager.track(
            AnalyticEvent(eventName).apply {
                params.forEach { (name, value) -> addProperty(name, value) }
            }
        )
    }
}
