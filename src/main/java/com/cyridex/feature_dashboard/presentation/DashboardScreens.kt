/*
 * Builds Jetpack Navigation directions for the dashboard's outgoing routes. The Factory companion
 * returns NavDirections values. Routes without arguments use ActionOnlyNavDirections with an
 * action id from the chat module's R.id, imported as RequestCodes. Routes with arguments use a
 * nested data class that pairs a fixed action id with a Bundle, which is rebuilt each time
 * arguments is read. Bundle keys are plain string literals, so they must match the argument names
 * the destinations declare, and renaming a property does not rename its key.
 */
package com.cyridex.feature_dashboard.presentation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_prompts.model.Prompt
import java.io.Serializable
import com.cyridex.chat.R.id as RequestCodes

class DashboardScreens {

    /**
     * Callers reach these as DashboardScreens.openX() because the companion is named Factory. Each
     * function only constructs a directions value, and nothing here triggers navigation. Default
     * parameter values match the defaults of the matching data classes, so calling a factory and
     * constructing the class directly give equal objects.
     */
    companion object Factory {
        /**
         * Opens the empty chat screen
         *
         * @param withWebSearch Web search mode flag
         * @param withProImageSettings Pro image settings flag
         * @param withVoiceInput Voice input mode flag
         * @param withImageUpload Image upload mode flag
         * @param processedImageUri URI of processed image
         * @param originalImageUri URI of original image
         * @param imagePrompt Prompt to use with image
         */
        fun openEmptyChat(
            withWebSearch: Boolean = false,
            withProImageSettings: Boolean = false,
            withVoiceInput: Boolean = false,
            withImageUpload: Boolean = false,
            processedImageUri: Uri? = null,
            originalImageUri: Uri? = null,
            imagePrompt: Prompt? = null,
        ): NavDirections = OpenEmptyChat(
            withWebSearch, withProImageSettings, withVoiceInput, withImageUpload,
            processedImageUri, originalImageUri, imagePrompt
        )

        /**
         * The resulting directions carry only the action id and no argument Bundle entries.
         */
        fun openDefaultChat(): NavDirections = ActionOnlyNavDirections(RequestCodes.openDefaultChat)

        fun openFileChat(textId: String): NavDirections = OpenFileChat(textId)

        fun openHtmlWebView(
            htmlType: HtmlType,
            placement: Placement,
        ): NavDirections = OpenHtmlWebViewFeature(htmlType, placement)

        fun openStartScreen(): NavDirections = ActionOnlyNavDirections(RequestCodes.openStartScreen)

        fun openPromptChat(prompt: Prompt): NavDirections = OpenPromptChat(prompt)

        /**
         * Opens chat with query
         *
         * @param query Query text
         * @param sendText Whether the query is sent right away
         */
        fun openQueryChat(
            query: String,
            sendText: Boolean = false
        ): NavDirections = OpenQueryChat(query, sendText)

        fun openTakePhoto(imageName: String): NavDirections = OpenTakePhoto(imageName)

        fun openTextRecognition(imageUri: Uri, place: String): NavDirections =
            OpenTextRecognition(imageUri, place)

        fun openPhotoSettings(): NavDirections = ActionOnlyNavDirections(RequestCodes.openPhotoSettings)

        fun openImageSettings(): NavDirections = ActionOnlyNavDirections(RequestCodes.openImageSettings)
    }

    /**
     * Unlike the other argument classes, its properties are public vals with no read accessors.
     * Data class equality therefore compares all seven values.
     */
    data class OpenEmptyChat(
        val withWebSearch: Boolean = false,
        val withProImageSettings: Boolean = false,
        val withVoiceInput: Boolean = false,
        val withImageUpload: Boolean = false,
        val processedImageUri: Uri? = null,
        val originalImageUri: Uri? = null,
        val imagePrompt: Prompt? = null,
    ) : NavDirections {
        override val actionId: Int = RequestCodes.openEmptyChat

        /**
         * A fresh Bundle is built on every read, so changing a returned Bundle does not affect
         * this object.
         */
        override val arguments: Bundle
            get() = Bundle().also {
                // All four flags are written even when false, so the destination always finds each
                // key.
                it.putBoolean("withWebSearch", withWebSearch)
                it.putBoolean("withProImageSettings", withProImageSettings)
                it.putBoolean("withVoiceInput", withVoiceInput)
                it.putBoolean("withImageUpload", withImageUpload)
                // android.net.Uri implements Parcelable, so the first branch runs. The nullable
                // cast lets a null URI be stored as a null entry under the key.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    it.putParcelable("processedImageUri", processedImageUri as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    it.putSerializable("processedImageUri", processedImageUri as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    it.putParcelable("originalImageUri", originalImageUri as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    it.putSerializable("originalImageUri", originalImageUri as Serializable?)
                }
                // The branch taken depends on how Prompt is declared. A null imagePrompt is stored
                // as a null value under "imagePrompt".
                if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
                    it.putParcelable("imagePrompt", imagePrompt as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
                    it.putSerializable("imagePrompt", imagePrompt as Serializable?)
                }
            }
    }

    /**
     * textId is private and is exposed only through readTextId. Two instances with the same textId
     * compare equal.
     */
    data class OpenFileChat(
        private val textId: String,
    ) : NavDirections {
        override val actionId: Int = RequestCodes.openFileChat

        override val arguments: Bundle
            get() = Bundle().also {
                // The value is stored under the key "textId", which the receiving screen must read
                // with the same name.
                it.putString("textId", textId)
            }

        fun readTextId(): String = textId
    }

    data class OpenHtmlWebViewFeature(
        private val htmlType: HtmlType,
        private val placement: Placement,
    ) : NavDirections {

        override val actionId: Int = RequestCodes.openHtmlWebViewFeature

        /**
         * The type checks run when arguments is read, not at construction. A HtmlType or Placement
         * that is neither Parcelable nor Serializable therefore fails only when the directions are
         * used.
         */
        override val arguments: Bundle
            get() = Bundle().also {
                // The casts are non-nullable because both constructor values are non-null.
                if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java)) {
                    it.putParcelable("htmlType", htmlType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
                    it.putSerializable("htmlType", htmlType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        HtmlType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // If htmlType was stored but Placement fails its check, the exception discards the
                // partly filled Bundle.
                if (Parcelable::class.java.isAssignableFrom(Placement::class.java)) {
                    it.putParcelable("placement", placement as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Placement::class.java)) {
                    it.putSerializable("placement", placement as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Placement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

        fun readHtmlType(): HtmlType = htmlType
        fun readPlacement(): Placement = placement
    }

    /**
     * Unlike imagePrompt in OpenEmptyChat, this prompt is required, and an unsupported Prompt type
     * throws instead of leaving the key out.
     */
    data class OpenPromptChat(
        private val prompt: Prompt,
    ) : NavDirections {
        override val actionId: Int = RequestCodes.openPromptChat

        override val arguments: Bundle
            get() = Bundle().also {
                if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
                    it.putParcelable("prompt", prompt as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
                    it.putSerializable("prompt", prompt as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Prompt::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

        fun readPrompt(): Prompt = prompt
    }

    /**
     * sendText defaults to false here and in openQueryChat, so a query is only prefilled unless
     * the caller passes true.
     */
    data class OpenQueryChat(
        private val query: String,
        private val sendText: Boolean = false
    ) : NavDirections {
        override val actionId: Int = RequestCodes.openQueryChat

        override val arguments: Bundle
            get() = Bundle().also {
                // Both keys are always written, so a destination reading "sendText" gets the
                // stored false rather than a missing key.
                it.putString("query", query)
                it.putBoolean("sendText", sendText)
            }

        fun readQuery(): String = query

        fun readSendText(): Boolean = sendText
    }

    /**
     * imageName is passed through as a string, with no check here on its form.
     */
    data class OpenTakePhoto(
        private val imageName: String,
    ) : NavDirections {
        override val actionId: Int = RequestCodes.openTakePhoto

        override val arguments: Bundle
            get() = Bundle().also {
                it.putString("imageName", imageName)
            }

        fun readImageName(): String = imageName
    }

    /**
     * Carries the image to recognise plus a caller-supplied place string, both required.
     */
    data class OpenTextRecognition(
        private val imageUri: Uri,
        private val place: String,
    ) : NavDirections {
        override val actionId: Int = RequestCodes.openTextRecognition

        override val arguments: Bundle
            get() = Bundle().also {
                // Because Uri is Parcelable, this stores the URI with putParcelable, and the
                // throwing else branch is not reached for this type.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    it.putParcelable("imageUri", imageUri as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    it.putSerializable("imageUri", imageUri as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // place is written after the URI, under the key "place".
                it.putString("place", place)
            }

        /**
         * Read accessors let code holding the typed directions get the values without unpacking
         * the Bundle.
         */
        fun readImageUri(): Uri = imageUri

        fun readPlace(): String = place
    }
}
