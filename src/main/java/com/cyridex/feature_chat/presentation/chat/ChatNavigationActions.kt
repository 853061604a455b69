/*
 * Builds the Navigation component directions that the chat screen uses to leave for other
 * destinations. Each factory method in the companion wraps its arguments in one of the nested data
 * classes, or in an ActionOnlyNavDirections for actions with no arguments. A NavController reads
 * `actionId` to choose the navigation action and `arguments` to get a Bundle, which each data
 * class builds fresh on every read. The Bundle keys are fixed strings, and they must match the
 * argument names the target destinations declare.
 */
package com.cyridex.feature_chat.presentation.chat

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyridex.feature_chat.R
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason
import java.io.Serializable

/**
 * The class itself has no members: callers use the companion, and the nested classes are the
 * values it returns.
 */
internal class ChatNavigationActions {
    /**
     * Every factory returns the NavDirections interface, so callers never depend on the concrete
     * nested types.
     */
    companion object Factory {
        /**
         * Both arguments default to null, so `openTakePhoto()` still works and yields a Bundle
         * holding a null `replaceUri` and a null `imageName`.
         */
        fun openTakePhoto(
            replaceUri: Uri? = null,
            imageName: String? = null,
        ): NavDirections =
            OpenTakePhoto(
                replaceUri = replaceUri,
                imageName = imageName,
            )

        /**
         * Renames the parameters onto the `is`-prefixed fields. For example, `(true, false)` gives
         * a Bundle with `isLastMessage = true` and `isVisualizeAllowed = false`.
         */
        fun openInteractionList(
            lastMessage: Boolean,
            visualizeAllowed: Boolean,
        ): NavDirections =
            OpenInteractionList(isLastMessage = lastMessage, isVisualizeAllowed = visualizeAllowed)

        /**
         * Both arguments are non-null, so the returned directions always carry an image Uri and a
         * place string.
         */
        fun openTextRecognition(
            imageUri: Uri,
            place: String,
        ): NavDirections =
            OpenTextRecognition(
                imageUri = imageUri,
                place = place,
            )

        /**
         * The three arrays default to null and are passed through as given. Nothing here checks
         * that the keys and values arrays have the same length.
         */
        fun openChatSettings(
            chatSettings: ChatSettings,
            gptModel: GptModel,
            unavailableModelsKeys: Array<GptModel>? = null,
            unavailableModelsValues: Array<ModelUnavailabilityReason>? = null,
            hiddenModels: Array<GptModel>? = null,
        ): NavDirections =
            OpenChatSettings(
                chatSettings = chatSettings,
                gptModel = gptModel,
                unavailableModelsKeys = unavailableModelsKeys,
                unavailableModelsValues = unavailableModelsValues,
                hiddenModels = hiddenModels,
            )

        fun openTextSelection(text: String): NavDirections =
            OpenTextSelection(text = text)

        fun openImageSettings(settings: ImageSettings?): NavDirections =
            OpenImageSettings(imageSettings = settings)

        fun openHtmlWebViewFeature(
            htmlType: HtmlType,
            placement: Placement,
        ): NavDirections =
            OpenHtmlWebViewFeature(
                htmlType = htmlType,
                placement = placement,
            )

        fun openDetailedImage(imageUrl: String): NavDirections =
            OpenDetailedImage(
                imageUrl = imageUrl,
            )

        /**
         * Uses the bare action id with an empty argument set, for destinations that need no input.
         */
        fun openConstantAction(): NavDirections = ActionOnlyNavDirections(R.id.openConstantAction)

        /** Opens the voice input sheet through its global action. */
        fun openVoiceInput(): NavDirections = ActionOnlyNavDirections(R.id.openVoiceInput)

        /** The paywall a chat limit opens (payload and from name the limit for analytics). */
        fun openSubscription(payload: String, from: String): NavDirections =
            openHtmlWebViewFeature(HtmlType.CREATION_LIMITS, Placement.CREATION_LIMIT)

        /** A file message's document, shown as its text. */
        fun openDocument(document: com.cyridex.lib_open_ai.client.Message.FileMessage): NavDirections =
            openTextSelection(document.text)
    }

    /**
     * Data-class equality compares the Uri and the name, so two directions built from the same
     * values are equal.
     */
    internal data class OpenTakePhoto(
        val replaceUri: Uri? = null,
        val imageName: String? = null,
    ) : NavDirections {
        /**
         * Resource id of the navigation action. It must exist in the graph that hosts the chat
         * screen, or navigation with these directions fails.
         */
        override val actionId: Int = R.id.openTakePhoto
        /**
         * A getter, not a stored Bundle, so every read builds a new Bundle from the current field
         * values.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // `android.net.Uri` implements Parcelable, so this branch is the one taken. If
                // neither check matched, no `replaceUri` key would be written at all, because this
                // class has no throwing branch.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    // The nullable cast keeps null as null, so a missing Uri is stored as a null
                    // entry under the key.
                    result.putParcelable("replaceUri", replaceUri as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("replaceUri", replaceUri as Serializable?)
                }
                // A null `imageName` is stored as a null String under its key.
                result.putString("imageName", imageName)
                return result
            }
    }

    /**
     * Carries only two flags, written to the Bundle as booleans.
     */
    internal data class OpenInteractionList(
        val isLastMessage: Boolean,
        val isVisualizeAllowed: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.openInteractionList
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isLastMessage", isLastMessage)
                result.putBoolean("isVisualizeAllowed", isVisualizeAllowed)
                return result
            }
    }

    /**
     * Unlike OpenTakePhoto, this class requires the Uri and throws when the type can be stored
     * neither way.
     */
    internal data class OpenTextRecognition(
        val imageUri: Uri,
        val place: String,
    ) : NavDirections {
        override val actionId: Int = R.id.openTextRecognition
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The non-null cast matches the non-null `imageUri` field.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putParcelable("imageUri", imageUri as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("imageUri", imageUri as Serializable)
                } else {
                    // This is only reached if Uri implements neither interface, so building the
                    // arguments fails at navigation time rather than at compile time.
                    throw UnsupportedOperationException(
                        Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                result.putString("place", place)
                return result
            }
    }

    /**
     * Arrays inside a data class are compared by reference, so two instances holding equal-content
     * but distinct arrays are not equal.
     */
    internal data class OpenChatSettings(
        val chatSettings: ChatSettings,
        val gptModel: GptModel,
        val unavailableModelsKeys: Array<GptModel>? = null,
        val unavailableModelsValues: Array<ModelUnavailabilityReason>? = null,
        val hiddenModels: Array<GptModel>? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.openChatSettings
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Settings go in as a Parcelable when the type allows it and fall back to
                // Serializable. Any other type throws when the arguments are read.
                if (Parcelable::class.java.isAssignableFrom(ChatSettings::class.java)) {
                    result.putParcelable("chatSettings", chatSettings as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChatSettings::class.java)) {
                    result.putSerializable("chatSettings", chatSettings as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ChatSettings::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // The model gets the same Parcelable, then Serializable, then throw order under
                // its own key.
                if (Parcelable::class.java.isAssignableFrom(GptModel::class.java)) {
                    result.putParcelable("gptModel", gptModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GptModel::class.java)) {
                    result.putSerializable("gptModel", gptModel as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        GptModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // `putParcelableArray` only accepts these arrays because their element types are
                // Parcelable. A null array is stored as a null entry.
                result.putParcelableArray("unavailableModelsKeys", unavailableModelsKeys)
                result.putParcelableArray("unavailableModelsValues", unavailableModelsValues)
                result.putParcelableArray("hiddenModels", hiddenModels)
                return result
            }
    }

    /**
     * Holds plain text for the selection screen. `openDocument` reuses it to show a file message's
     * text.
     */
    internal data class OpenTextSelection(
        val text: String,
    ) : NavDirections {
        override val actionId: Int = R.id.openTextSelection
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("text", text)
                return result
            }
    }

    /**
     * The settings are nullable, so the screen can be opened without preset values.
     */
    internal data class OpenImageSettings(
        val imageSettings: ImageSettings?,
    ) : NavDirections {
        override val actionId: Int = R.id.openImageSettings
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ImageSettings::class.java)) {
                    // A null `imageSettings` survives the nullable cast and is stored as null. The
                    // type check looks at the class, not the value, so null never reaches the
                    // throwing branch.
                    result.putParcelable("imageSettings", imageSettings as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ImageSettings::class.java)) {
                    result.putSerializable("imageSettings", imageSettings as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        ImageSettings::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    /**
     * Both the HTML type and the analytics placement are required. `openSubscription` reaches this
     * class with fixed values for both.
     */
    internal data class OpenHtmlWebViewFeature(
        val htmlType: HtmlType,
        val placement: Placement,
    ) : NavDirections {
        override val actionId: Int = R.id.openHtmlWebViewFeature
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // For enum types, the Serializable branch applies whenever they are not
                // Parcelable, because Kotlin enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java)) {
                    result.putParcelable("htmlType", htmlType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
                    result.putSerializable("htmlType", htmlType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        HtmlType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // Placement is checked on its own, so a failure here happens after `htmlType` has
                // already been written.
                if (Parcelable::class.java.isAssignableFrom(Placement::class.java)) {
                    result.putParcelable("placement", placement as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Placement::class.java)) {
                    result.putSerializable("placement", placement as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Placement::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    /**
     * Passes the image URL as a plain String. Parsing or loading it is left to the destination.
     */
    internal data class OpenDetailedImage(
        val imageUrl: String,
    ) : NavDirections {
        override val actionId: Int = R.id.openDetailedImage
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("imageUrl", imageUrl)
                return result
            }
    }
}
