/*
 * Holds the chat screen's navigation arguments as one immutable value and converts it to and from
 * the two key-value containers Android navigation uses: a Bundle and a SavedStateHandle. Each of
 * the fifteen properties maps to a key with the same name. The writers store every String and
 * Boolean key, and every object key whose class is Parcelable or Serializable. The readers fall
 * back to the constructor defaults (null or false) for any key that is absent. Object-typed values
 * are stored as Parcelable when their class implements it and as Serializable otherwise, so
 * reading the output of a writer with the matching reader gives back the same field values.
 */
package com.cyridex.feature_chat.presentation.chat

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_prompts.model.Prompt
import java.io.Serializable

/**
 * Every property has a default of null or false, so callers name only what they set. For example,
 * ChatFragmentArgs(chatId = "c1") has every other String, Prompt, Message and Uri null and all six
 * with-flags false, which is exactly what both readers produce for a container that holds only
 * "chatId".
 */
data class ChatFragmentArgs(
    val query: String? = null,
    val sendText: Boolean = false,
    val prompt: Prompt? = null,
    val chatId: String? = null,
    val textId: String? = null,
    val message: Message? = null,
    val withWebSearch: Boolean = false,
    val withProImageSettings: Boolean = false,
    val withImageUpload: Boolean = false,
    val withDeepSeek: Boolean = false,
    val withVoiceInput: Boolean = false,
    val withToolsOpened: Boolean = false,
    val originalImageUri: Uri? = null,
    val processedImageUri: Uri? = null,
    val imagePrompt: Prompt? = null
) : NavArgs {
    /**
     * Writes one entry per property under its own name, including nulls and false values, so
     * containsKey is true for each written key when fromBundle reads it back. A null String
     * written here reads back as null, the same result as an absent key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("query", this.query)
        result.putBoolean("sendText", this.sendText)
        // The test is made on the Prompt class, not on the value, so the same branch is taken on
        // every call. If Prompt implements neither interface, no "prompt" entry is written and
        // fromBundle yields null for it. A null prompt still passes the cast and is stored as a
        // null entry.
        if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.putParcelable("prompt", this.prompt as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.putSerializable("prompt", this.prompt as Serializable?)
        }
        result.putString("chatId", this.chatId)
        result.putString("textId", this.textId)
        // Same rule as for prompt, applied to the Message class and the "message" key.
        if (Parcelable::class.java.isAssignableFrom(Message::class.java)) {
            result.putParcelable("message", this.message as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Message::class.java)) {
            result.putSerializable("message", this.message as Serializable?)
        }
        result.putBoolean("withWebSearch", this.withWebSearch)
        result.putBoolean("withProImageSettings", this.withProImageSettings)
        result.putBoolean("withImageUpload", this.withImageUpload)
        result.putBoolean("withDeepSeek", this.withDeepSeek)
        result.putBoolean("withVoiceInput", this.withVoiceInput)
        result.putBoolean("withToolsOpened", this.withToolsOpened)
        // android.net.Uri implements Parcelable, so both image Uris are written with putParcelable
        // and keep their own keys.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("originalImageUri", this.originalImageUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("originalImageUri", this.originalImageUri as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("processedImageUri", this.processedImageUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("processedImageUri", this.processedImageUri as Serializable?)
        }
        // imagePrompt follows the same Parcelable-then-Serializable choice as prompt but uses a
        // separate key, so both prompts can be passed together without overwriting each other.
        if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.putParcelable("imagePrompt", this.imagePrompt as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.putSerializable("imagePrompt", this.imagePrompt as Serializable?)
        }
        return result
    }

    /**
     * Builds a new handle holding the same keys and values as toBundle, so fromSavedStateHandle
     * can read it back. The Booleans are stored boxed, which is why the reader checks them for
     * null.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("query", this.query)
        result.set("sendText", this.sendText)
        if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.set("prompt", this.prompt as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.set("prompt", this.prompt as Serializable?)
        }
        result.set("chatId", this.chatId)
        result.set("textId", this.textId)
        if (Parcelable::class.java.isAssignableFrom(Message::class.java)) {
            result.set("message", this.message as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Message::class.java)) {
            result.set("message", this.message as Serializable?)
        }
        result.set("withWebSearch", this.withWebSearch)
        result.set("withProImageSettings", this.withProImageSettings)
        result.set("withImageUpload", this.withImageUpload)
        result.set("withDeepSeek", this.withDeepSeek)
        result.set("withVoiceInput", this.withVoiceInput)
        result.set("withToolsOpened", this.withToolsOpened)
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.set("originalImageUri", this.originalImageUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.set("originalImageUri", this.originalImageUri as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.set("processedImageUri", this.processedImageUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.set("processedImageUri", this.processedImageUri as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.set("imagePrompt", this.imagePrompt as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Prompt::class.java)) {
            result.set("imagePrompt", this.imagePrompt as Serializable?)
        }
        return result
    }

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // The double-underscore locals are vals without initial values, so each must be
            // assigned exactly once in the if/else below before the constructor call. The bundle's
            // class loader is set to this class's loader before any read, so Parcelable or
            // Serializable values of this module's classes can be rebuilt. That call changes the
            // caller's bundle.
            val __query: String?
            val __message: Message?
            val __originalImageUri: Uri?
            val __processedImageUri: Uri?
            val __imagePrompt: Prompt?
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            // An absent "query" gives null, and a present key holding null also gives null, so the
            // two cases cannot be told apart afterwards.
            if (bundle.containsKey("query")) {
                __query = bundle.getString("query")
            } else {
                __query = null
            }
            // An absent key yields the constructor default of false. A present key yields its
            // stored value, for example true when toBundle wrote sendText = true.
            val sendText = if (bundle.containsKey("sendText")) {
                bundle.getBoolean("sendText")
            } else {
                false
            }
            // Reads the entry untyped and casts it to Prompt?. A stored null becomes null, and a
            // value of another type makes the cast throw ClassCastException. The
            // UnsupportedOperationException is raised only when the key is present and Prompt
            // implements neither interface. An absent key never throws.
            val prompt = if (bundle.containsKey("prompt")) {
                if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)
                    || Serializable::class.java.isAssignableFrom(Prompt::class.java)
                ) {
                    bundle.get("prompt") as Prompt?
                } else {
                    throw UnsupportedOperationException(Prompt::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // chatId and textId follow the same rule as query: an absent key or a stored null
            // gives null.
            val chatId: String? = when {
                bundle.containsKey("chatId") -> bundle.getString("chatId")
                else -> null
            }
            val textId: String? = when {
                bundle.containsKey("textId") -> bundle.getString("textId")
                else -> null
            }
            // Same present-or-absent handling as prompt, assigning the already declared __message
            // exactly once on each path.
            if (bundle.containsKey("message")) {
                if (Parcelable::class.java.isAssignableFrom(Message::class.java)
                    || Serializable::class.java.isAssignableFrom(Message::class.java)
                ) {
                    __message = bundle.get("message") as Message?
                } else {
                    throw UnsupportedOperationException(Message::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __message = null
            }
            // Each with-flag is read the same way as sendText: false when the key is missing,
            // otherwise the stored value.
            val withWebSearch = if (bundle.containsKey("withWebSearch")) {
                bundle.getBoolean("withWebSearch")
            } else {
                false
            }
            val withProImageSettings = if (bundle.containsKey("withProImageSettings")) {
                bundle.getBoolean("withProImageSettings")
            } else {
                false
            }
            val withImageUpload = if (bundle.containsKey("withImageUpload")) {
                bundle.getBoolean("withImageUpload")
            } else {
                false
            }
            val withDeepSeek = if (bundle.containsKey("withDeepSeek")) {
                bundle.getBoolean("withDeepSeek")
            } else {
                false
            }
            val withVoiceInput = if (bundle.containsKey("withVoiceInput")) {
                bundle.getBoolean("withVoiceInput")
            } else {
                false
            }
            val withToolsOpened = if (bundle.containsKey("withToolsOpened")) {
                bundle.getBoolean("withToolsOpened")
            } else {
                false
            }
            // The Uri is read untyped and cast to Uri?. An absent key leaves __originalImageUri
            // null, matching the constructor default.
            if (bundle.containsKey("originalImageUri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)
                    || Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    __originalImageUri = bundle.get("originalImageUri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __originalImageUri = null
            }
            if (bundle.containsKey("processedImageUri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)
                    || Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    __processedImageUri = bundle.get("processedImageUri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __processedImageUri = null
            }
            // imagePrompt is read separately from prompt, so a bundle may hold either one, both or
            // neither.
            if (bundle.containsKey("imagePrompt")) {
                if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)
                    || Serializable::class.java.isAssignableFrom(Prompt::class.java)
                ) {
                    __imagePrompt = bundle.get("imagePrompt") as Prompt?
                } else {
                    throw UnsupportedOperationException(Prompt::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __imagePrompt = null
            }
            // Arguments are passed by position in primary-constructor order. Swapping two values
            // of the same type, such as chatId and textId or any two flags, would still compile
            // but would silently mix up the fields.
            return ChatFragmentArgs(
                __query,
                sendText,
                prompt,
                chatId,
                textId,
                __message,
                withWebSearch,
                withProImageSettings,
                withImageUpload,
                withDeepSeek,
                withVoiceInput,
                withToolsOpened,
                __originalImageUri,
                __processedImageUri,
                __imagePrompt
            )
        }

        /**
         * Mirrors fromBundle key for key, except that the Booleans come back boxed from the
         * handle. A present key holding null is rejected here, while fromBundle's getBoolean
         * cannot return null.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatFragmentArgs {
            val __query: String?
            val __message: Message?
            val __originalImageUri: Uri?
            val __processedImageUri: Uri?
            val __imagePrompt: Prompt?
            var sendText: Boolean
            var withWebSearch: Boolean
            var withProImageSettings: Boolean
            var withImageUpload: Boolean
            var withDeepSeek: Boolean
            var withVoiceInput: Boolean
            var withToolsOpened: Boolean
            // Same result as fromBundle: absent or null gives a null query.
            if (savedStateHandle.contains("query")) {
                __query = savedStateHandle.get<String?>("query")
            } else {
                __query = null
            }
            // Three cases: absent gives false, true gives true, and a stored null throws
            // IllegalArgumentException naming "sendText". For example, a handle built with
            // set("sendText", null) fails here before any later key is read.
            sendText = if (savedStateHandle.contains("sendText")) {
                val boolean: Boolean? = savedStateHandle["sendText"]
                if (boolean == null) {
                    throw IllegalArgumentException("Argument \"sendText\" of type boolean does not support null values")
                } else {
                    boolean
                }
            } else {
                false
            }
            // Object values are read with the typed get. The UnsupportedOperationException is
            // raised only when the key is present and Prompt implements neither Parcelable nor
            // Serializable.
            val prompt = if (savedStateHandle.contains("prompt")) {
                if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)
                    || Serializable::class.java.isAssignableFrom(Prompt::class.java)
                ) {
                    savedStateHandle.get<Prompt?>("prompt")
                } else {
                    throw UnsupportedOperationException(Prompt::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // Uses the indexing operator, which calls get with the declared String? type. A
            // missing key gives null.
            val chatId: String? = when {
                savedStateHandle.contains("chatId") -> savedStateHandle["chatId"]
                else -> null
            }
            val textId: String? = when {
                savedStateHandle.contains("textId") -> savedStateHandle["textId"]
                else -> null
            }
            // Same rule as prompt, assigning __message once on each path.
            if (savedStateHandle.contains("message")) {
                if (Parcelable::class.java.isAssignableFrom(Message::class.java)
                    || Serializable::class.java.isAssignableFrom(Message::class.java)
                ) {
                    __message = savedStateHandle.get<Message?>("message")
                } else {
                    throw UnsupportedOperationException(Message::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __message = null
            }
            // Same three-way rule as sendText: missing gives false, null throws with the key's
            // name, and otherwise the stored value is used.
            withWebSearch = if (savedStateHandle.contains("withWebSearch")) {
                val boolean: Boolean? = savedStateHandle["withWebSearch"]
                if (boolean == null) {
                    throw IllegalArgumentException("Argument \"withWebSearch\" of type boolean does not support null values")
                } else {
                    boolean
                }
            } else {
                false
            }
            // Each remaining flag repeats this check independently, so the first flag found
            // holding null stops the whole read with its own message.
            withProImageSettings = if (savedStateHandle.contains("withProImageSettings")) {
                val boolean: Boolean? = savedStateHandle["withProImageSettings"]
                if (boolean == null) {
                    throw IllegalArgumentException("Argument \"withProImageSettings\" of type boolean does not support null values")
                } else {
                    boolean
                }
            } else {
                false
            }
            withImageUpload = if (savedStateHandle.contains("withImageUpload")) {
                val boolean: Boolean? = savedStateHandle["withImageUpload"]
                if (boolean == null) {
                    throw IllegalArgumentException("Argument \"withImageUpload\" of type boolean does not support null values")
                } else {
                    boolean
                }
            } else {
                false
            }
            // withDeepSeek uses the same missing-false, null-throws rule as the flags above.
            withDeepSeek = if (savedStateHandle.contains("withDeepSeek")) {
                val boolean: Boolean? = savedStateHandle["withDeepSeek"]
                if (boolean == null) {
                    throw IllegalArgumentException("Argument \"withDeepSeek\" of type boolean does not support null values")
                } else {
                    boolean
                }
            } else {
                false
            }
            withVoiceInput = if (savedStateHandle.contains("withVoiceInput")) {
                val boolean: Boolean? = savedStateHandle["withVoiceInput"]
                if (boolean == null) {
                    throw IllegalArgumentException("Argument \"withVoiceInput\" of type boolean does not support null values")
                } else {
                    boolean
                }
            } else {
                false
            }
            // withToolsOpened is the last Boolean checked. A null here throws only after every
            // earlier key has been read without error.
            withToolsOpened = if (savedStateHandle.contains("withToolsOpened")) {
                val boolean: Boolean? = savedStateHandle["withToolsOpened"]
                if (boolean == null) {
                    throw IllegalArgumentException("Argument \"withToolsOpened\" of type boolean does not support null values")
                } else {
                    boolean
                }
            } else {
                false
            }
            // Both Uris are read with the typed get. A missing key leaves the value null, as in
            // fromBundle.
            if (savedStateHandle.contains("originalImageUri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)
                    || Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    __originalImageUri = savedStateHandle.get<Uri?>("originalImageUri")
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __originalImageUri = null
            }
            if (savedStateHandle.contains("processedImageUri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)
                    || Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    __processedImageUri = savedStateHandle.get<Uri?>("processedImageUri")
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __processedImageUri = null
            }
            // imagePrompt is checked the same way as prompt, but under its own key.
            if (savedStateHandle.contains("imagePrompt")) {
                if (Parcelable::class.java.isAssignableFrom(Prompt::class.java)
                    || Serializable::class.java.isAssignableFrom(Prompt::class.java)
                ) {
                    __imagePrompt = savedStateHandle.get<Prompt?>("imagePrompt")
                } else {
                    throw UnsupportedOperationException(Prompt::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __imagePrompt = null
            }
            // Same positional order as in fromBundle. Any new property must be added at the
            // matching position in both readers and in the primary constructor.
            return ChatFragmentArgs(
                __query,
                sendText,
                prompt,
                chatId,
                textId,
                __message,
                withWebSearch,
                withProImageSettings,
                withImageUpload,
                withDeepSeek,
                withVoiceInput,
                withToolsOpened,
                __originalImageUri,
                __processedImageUri,
                __imagePrompt
            )
        }
    }
}
