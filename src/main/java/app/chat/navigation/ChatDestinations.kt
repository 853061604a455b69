/*
 * Builds the navigation requests that move the app between its chat screens and related tools.
 * Callers use the functions of the Factory companion. Those that need no data return an
 * ActionOnlyNavDirections holding only a destination id, and the rest return one of the nested
 * data classes. Each data class pairs a fixed actionId with an arguments getter that packs its
 * properties into a new Bundle under string keys, so whoever reads that Bundle must use the same
 * key names and value types. Object values are stored as Parcelable or Serializable after a
 * runtime check of their declared class.
 */
package app.chat.navigation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_prompts.model.Prompt
import java.io.Serializable

/**
 * The private constructor means no ChatDestinations instance can be made; the class only holds the
 * Factory companion and the nested direction types.
 */
class ChatDestinations private constructor() {
    companion object Factory {
        /**
         * An ActionOnlyNavDirections carries an action id and an empty argument set, so every
         * destination opened this way receives nothing but the id.
         */
        fun openDefaultChat(): NavDirections = ActionOnlyNavDirections(R.id.DEFAULT_CHAT)

        fun openVoiceChat(): NavDirections = ActionOnlyNavDirections(R.id.VOICE_CHAT)

        fun openHistoryChat(chatId: String): NavDirections = OpenHistoryChat(chatId)

        fun openFileChat(textId: String): NavDirections = OpenFileChat(textId)

        /**
         * Every parameter defaults to false or null, matching the OpenEmptyChat constructor. A
         * bare openEmptyChat() therefore yields six false flags and three null optional values.
         * Values are passed by position, so the order here must stay the same as the constructor's
         * order or flags would land under the wrong keys.
         */
        fun openEmptyChat(
            withWebSearch: Boolean = false,
            withProImageSettings: Boolean = false,
            withVoiceInput: Boolean = false,
            withToolsOpened: Boolean = false,
            withImageUpload: Boolean = false,
            withDeepSeek: Boolean = false,
            processedImageUri: Uri? = null,
            originalImageUri: Uri? = null,
            imagePrompt: Prompt? = null,
        ): NavDirections = OpenEmptyChat(
            withWebSearch,
            withProImageSettings,
            withVoiceInput,
            withToolsOpened,
            withImageUpload,
            withDeepSeek,
            processedImageUri,
            originalImageUri,
            imagePrompt,
        )

        /**
         * For example, openQueryChat("hello") produces a Bundle with query = "hello" and sendText
         * = false.
         */
        fun openQueryChat(
            query: String,
            sendText: Boolean = false,
        ): NavDirections = OpenQueryChat(query, sendText)

        fun openImageChat(): NavDirections = ActionOnlyNavDirections(R.id.IMAGE_CHAT)

        fun openSearchChat(): NavDirections = ActionOnlyNavDirections(R.id.SEARCH_CHAT)

        fun openDeepSeekChat(): NavDirections = ActionOnlyNavDirections(R.id.DEEP_SEEK_CHAT)

        fun openSettingsChat(): NavDirections = ActionOnlyNavDirections(R.id.SETTINGS_CHAT)

        fun openCameraChat(): NavDirections = ActionOnlyNavDirections(R.id.CAMERA_CHAT)

        fun openGalleryChat(): NavDirections = ActionOnlyNavDirections(R.id.GALLERY_CHAT)

        fun openSharedChat(): NavDirections = ActionOnlyNavDirections(R.id.SHARED_CHAT)

        fun openHistoryList(): NavDirections = ActionOnlyNavDirections(R.id.HISTORY_LIST)

        /**
         * Creating this direction does no type checking; the Prompt check runs only when arguments
         * is read, and that is where it can throw.
         */
        fun openPromptChat(prompt: Prompt): NavDirections = OpenPromptChat(prompt)

        fun openHtmlWebView(htmlType: HtmlType, placement: Placement): NavDirections =
            OpenHtmlWebViewFeature(htmlType, placement)

        fun openTakePhoto(imageName: String): NavDirections = OpenTakePhoto(imageName)

        fun openTextRecognition(imageUri: Uri, place: String): NavDirections =
            OpenTextRecognition(imageUri, place)
    }

    /**
     * As a data class, two OpenHistoryChat values with the same chatId compare equal and share a
     * hash code.
     */
    data class OpenHistoryChat(val chatId: String) : NavDirections {
        override val actionId: Int = R.id.HISTORY_CHAT

        /**
         * The getter runs on every read, so each access builds a new Bundle, and changing a
         * returned Bundle does not affect this object.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("chatId", chatId)
                }
            }
    }

    data class OpenFileChat(val textId: String) : NavDirections {
        override val actionId: Int = R.id.FILE_CHAT

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("textId", textId)
                }
            }
    }

    /**
     * sendText has its own default here as well as in openQueryChat, so building this class
     * directly without it also stores false.
     */
    data class OpenQueryChat(
        val query: String,
        val sendText: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.QUERY_CHAT

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("query", query)
                    putBoolean("sendText", sendText)
                }
            }
    }

    data class OpenEmptyChat(
        val withWebSearch: Boolean = false,
        val withProImageSettings: Boolean = false,
        val withVoiceInput: Boolean = false,
        val withToolsOpened: Boolean = false,
        val withImageUpload: Boolean = false,
        val withDeepSeek: Boolean = false,
        val processedImageUri: Uri? = null,
        val originalImageUri: Uri? = null,
        val imagePrompt: Prompt? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.EMPTY_CHAT

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putBoolean("withWebSearch", withWebSearch)
                    putBoolean("withProImageSettings", withProImageSettings)
                    putBoolean("withVoiceInput", withVoiceInput)
                    putBoolean("withToolsOpened", withToolsOpened)
                    putBoolean("withImageUpload", withImageUpload)
                    putBoolean("withDeepSeek", withDeepSeek)
                    // Optional values are stored only when their type can go into a Bundle
                    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                        putParcelable("processedImageUri", processedImageUri as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                        putSerializable("processedImageUri", processedImageUri as Serializable?)
                    }
                    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                        putParcelable("originalImageUri", originalImageUri as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                        putSerializable("originalImageUri", originalImageUri as Serializable?)
                    }
                    // Unlike OpenPromptChat, this check has no else branch. If Prompt fits neither
                    // interface, imagePrompt is left out of the Bundle without any error.
                    if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
                        putParcelable("imagePrompt", imagePrompt as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
                        putSerializable("imagePrompt", imagePrompt as Serializable?)
                    }
                }
            }
    }

    data class OpenPromptChat(val prompt: Prompt) : NavDirections {
        override val actionId: Int = R.id.PROMPT_CHAT

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // isAssignableFrom tests the declared class, not the runtime object, so the
                    // same branch is chosen on every read. prompt is non-null, so the non-null
                    // cast cannot fail on a null value.
                    if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
                        putParcelable("prompt", prompt as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
                        putSerializable("prompt", prompt as Serializable)
                    } else {
                        // This is reached only when Prompt implements neither interface. The
                        // exception surfaces when arguments is read, not when the direction is
                        // created.
                        throw UnsupportedOperationException(
                            Prompt::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
    }

    /**
     * Both properties go through the same check in order, htmlType first. If HtmlType cannot be
     * stored, the exception is thrown before placement is examined.
     */
    data class OpenHtmlWebViewFeature(
        val htmlType: HtmlType,
        val placement: Placement,
    ) : NavDirections {
        override val actionId: Int = R.id.HTML_WEBVIEW

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java)) {
                        putParcelable("htmlType", htmlType as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
                        putSerializable("htmlType", htmlType as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            HtmlType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    // placement is checked on its own declared class, so it can take a different
                    // branch from htmlType. The Bundle keeps whichever form each type supports.
                    if (Parcelable::class.java.isAssignableFrom(Placement::class.java)) {
                        putParcelable("placement", placement as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Placement::class.java)) {
                        putSerializable("placement", placement as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            Placement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
    }

    /**
     * imageName goes in unchanged as a String, so a null-safe non-empty value is the caller's
     * responsibility.
     */
    data class OpenTakePhoto(val imageName: String) : NavDirections {
        override val actionId: Int = R.id.TAKE_PHOTO

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("imageName", imageName)
                }
            }
    }

    data class OpenTextRecognition(
        val imageUri: Uri,
        val place: String,
    ) : NavDirections {
        override val actionId: Int = R.id.TEXT_RECOGNITION

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Uri is Parcelable, so imageUri is written with putParcelable; the throwing
                    // branch applies only to a type that fits neither interface.
                    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                        putParcelable("imageUri", imageUri as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                        putSerializable("imageUri", imageUri as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    // place is added after the Uri. An exception from the Uri check therefore ends
                    // the getter before any Bundle, even one holding only place, is returned.
                    putString("place", place)
                }
            }
    }
}
