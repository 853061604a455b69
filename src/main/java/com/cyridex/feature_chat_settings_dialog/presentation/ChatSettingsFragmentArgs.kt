/*
 * Carries the arguments of the chat settings screen and converts them to and from the two
 * containers a navigation destination can receive, a Bundle and a SavedStateHandle. Both
 * directions use the same five string keys, so a value written by toBundle or toSavedStateHandle
 * is found again by fromBundle or fromSavedStateHandle under the same name. chatSettings and
 * gptModel are required and non-null, and a missing or null entry makes either reader throw
 * IllegalArgumentException. The three model arrays are optional: an absent key and a key holding
 * null both come back as null.
 */
package com.cyridex.feature_chat_settings_dialog.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason
import java.io.Serializable

/**
 * unavailableModelsKeys and unavailableModelsValues are stored and restored as two separate
 * arrays. Nothing in this class checks that they have the same length or keeps their positions
 * tied together.
 */
data class ChatSettingsFragmentArgs(
    val chatSettings: ChatSettings,
    val gptModel: GptModel,
    val unavailableModelsKeys: Array<GptModel>? = null,
    val unavailableModelsValues: Array<ModelUnavailabilityReason>? = null,
    val hiddenModels: Array<GptModel>? = null
) : NavArgs {
    /**
     * Builds a fresh SavedStateHandle holding each property under its own name. The Parcelable or
     * Serializable choice for each required value is the same one toBundle makes.
     */
    @Suppress("CYCLOMATIC_COMPLEXITY_METHOD")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The isAssignableFrom tests depend only on the declared class, so the same branch runs on
        // every call. Parcelable wins when a type is both Parcelable and Serializable. The
        // exception is thrown only for a type that is neither, and the partly filled handle is
        // then discarded.
        if (Parcelable::class.java.isAssignableFrom(ChatSettings::class.java)) {
            result.set("chatSettings", this.chatSettings as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatSettings::class.java)) {
            result.set("chatSettings", this.chatSettings as Serializable)
        } else {
            throw UnsupportedOperationException(
                ChatSettings::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(GptModel::class.java)) {
            result.set("gptModel", this.gptModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GptModel::class.java)) {
            result.set("gptModel", this.gptModel as Serializable)
        } else {
            throw UnsupportedOperationException(
                GptModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A null array is still set under its key, so contains reports the key and
        // fromSavedStateHandle maps it back to null.
        result.set("unavailableModelsKeys", this.unavailableModelsKeys)
        result.set("unavailableModelsValues", this.unavailableModelsValues)
        result.set("hiddenModels", this.hiddenModels)
        return result
    }

    /**
     * Follows toSavedStateHandle with the same keys and the same Parcelable-before-Serializable
     * order, but writes through the typed put calls of a new Bundle.
     */
    @Suppress("CYCLOMATIC_COMPLEXITY_METHOD")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ChatSettings::class.java)) {
            result.putParcelable("chatSettings", this.chatSettings as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatSettings::class.java)) {
            result.putSerializable("chatSettings", this.chatSettings as Serializable)
        } else {
            throw UnsupportedOperationException(
                ChatSettings::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(GptModel::class.java)) {
            result.putParcelable("gptModel", this.gptModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GptModel::class.java)) {
            result.putSerializable("gptModel", this.gptModel as Serializable)
        } else {
            throw UnsupportedOperationException(
                GptModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The three arrays go in as Parcelable arrays. Putting null still creates the key, and
        // fromBundle then reads it back as null.
        result.putParcelableArray("unavailableModelsKeys", this.unavailableModelsKeys)
        result.putParcelableArray("unavailableModelsValues", this.unavailableModelsValues)
        result.putParcelableArray("hiddenModels", this.hiddenModels)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatSettingsFragmentArgs {
            // The class loader is set before any read so that the custom Parcelable values stored
            // in the Bundle can be unmarshalled. Without it, reading could fail to find those
            // classes.
            bundle.classLoader = ChatSettingsFragmentArgs::class.java.classLoader
            val __chatSettings : ChatSettings?
            if (bundle.containsKey("chatSettings")) {
                if (Parcelable::class.java.isAssignableFrom(ChatSettings::class.java) ||
                    Serializable::class.java.isAssignableFrom(ChatSettings::class.java)) {
                    // Reading with the untyped get and then casting means that a value of another
                    // type under this key fails with ClassCastException, not with the
                    // IllegalArgumentException below.
                    __chatSettings = bundle.get("chatSettings") as ChatSettings?
                } else {
                    throw UnsupportedOperationException(ChatSettings::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key,
                // because the property is non-null.
                if (__chatSettings == null) {
                    throw IllegalArgumentException("Argument \"chatSettings\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatSettings\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __gptModel : GptModel?
            if (bundle.containsKey("gptModel")) {
                if (Parcelable::class.java.isAssignableFrom(GptModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GptModel::class.java)) {
                    __gptModel = bundle.get("gptModel") as GptModel?
                } else {
                    throw UnsupportedOperationException(GptModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__gptModel == null) {
                    throw IllegalArgumentException("Argument \"gptModel\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gptModel\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __unavailableModelsKeys : Array<GptModel>?
            if (bundle.containsKey("unavailableModelsKeys")) {
                // getParcelableArray returns an array whose elements are typed as Parcelable. Each
                // element is therefore cast into a new list, which then becomes a new
                // Array<GptModel>, and a stored null stays null through the safe calls. For
                // example, a stored array of two models yields a fresh two-element
                // Array<GptModel>.
                val unavailableModelsKeys = bundle.getParcelableArray("unavailableModelsKeys")
                val unavailableModelsKeysList =
                    unavailableModelsKeys?.map { it as GptModel }
                __unavailableModelsKeys =
                    unavailableModelsKeysList?.toTypedArray()
            } else {
                __unavailableModelsKeys = null
            }
            val __unavailableModelsValues : Array<ModelUnavailabilityReason>?
            if (bundle.containsKey("unavailableModelsValues")) {
                val unavailableModelsValues = bundle.getParcelableArray("unavailableModelsValues")
                val unavailableModelsValuesList =
                    unavailableModelsValues?.map { it as ModelUnavailabilityReason }
                __unavailableModelsValues =
                    unavailableModelsValuesList?.toTypedArray()
            } else {
                __unavailableModelsValues = null
            }
            val __hiddenModels : Array<GptModel>?
            if (bundle.containsKey("hiddenModels")) {
                val hiddenModels = bundle.getParcelableArray("hiddenModels")
                val hiddenModelsList = hiddenModels?.map { it as GptModel }
                __hiddenModels = hiddenModelsList?.toTypedArray()
            } else {
                __hiddenModels = null
            }
            // Both required values have passed their null checks by this point, so smart casts let
            // them fill the non-null constructor parameters.
            return ChatSettingsFragmentArgs(
                __chatSettings, __gptModel,
                __unavailableModelsKeys, __unavailableModelsValues, __hiddenModels
            )
        }

        /**
         * Applies the same required and optional rules as fromBundle, checking each key with
         * contains before reading it with get.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatSettingsFragmentArgs {
            val __chatSettings : ChatSettings?
            if (savedStateHandle.contains("chatSettings")) {
                if (Parcelable::class.java.isAssignableFrom(ChatSettings::class.java) ||
                    Serializable::class.java.isAssignableFrom(ChatSettings::class.java)) {
                    __chatSettings = savedStateHandle.get<ChatSettings?>("chatSettings")
                } else {
                    throw UnsupportedOperationException(ChatSettings::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // As in fromBundle, a present key holding null is treated as an error rather than
                // as a missing optional value.
                if (__chatSettings == null) {
                    throw IllegalArgumentException(
                        "Argument \"chatSettings\" is marked as non-null " +
                            "but was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatSettings\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __gptModel : GptModel?
            if (savedStateHandle.contains("gptModel")) {
                if (Parcelable::class.java.isAssignableFrom(GptModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GptModel::class.java)) {
                    __gptModel = savedStateHandle.get<GptModel?>("gptModel")
                } else {
                    throw UnsupportedOperationException(GptModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__gptModel == null) {
                    throw IllegalArgumentException(
                        "Argument \"gptModel\" is marked as non-null " +
                            "but was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"gptModel\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __unavailableModelsKeys : Array<GptModel>?
            if (savedStateHandle.contains("unavailableModelsKeys")) {
                // The array is requested as Array<Parcelable>, and each element is then cast to
                // GptModel to build a new typed array, as fromBundle does.
                val unavailableModelsKeys =
                    savedStateHandle.get<Array<Parcelable>>("unavailableModelsKeys")
                val unavailableModelsKeysList =
                    unavailableModelsKeys?.map { it as GptModel }
                __unavailableModelsKeys =
                    unavailableModelsKeysList?.toTypedArray()
            } else {
                __unavailableModelsKeys = null
            }
            val __unavailableModelsValues : Array<ModelUnavailabilityReason>?
            if (savedStateHandle.contains("unavailableModelsValues")) {
                val unavailableModelsValues =
                    savedStateHandle.get<Array<Parcelable>>("unavailableModelsValues")
                val unavailableModelsValuesList =
                    unavailableModelsValues?.map { it as ModelUnavailabilityReason }
                __unavailableModelsValues =
                    unavailableModelsValuesList?.toTypedArray()
            } else {
                __unavailableModelsValues = null
            }
            val __hiddenModels : Array<GptModel>?
            if (savedStateHandle.contains("hiddenModels")) {
                val hiddenModels = savedStateHandle.get<Array<Parcelable>>("hiddenModels")
                val hiddenModelsList = hiddenModels?.map { it as GptModel }
                __hiddenModels = hiddenModelsList?.toTypedArray()
            } else {
                __hiddenModels = null
            }
            return ChatSettingsFragmentArgs(
                __chatSettings, __gptModel,
                __unavailableModelsKeys, __unavailableModelsValues,
                __hiddenModels
            )
        }
    }

    /**
     * Two args are equal when the required values match by their own equals and each array is the
     * same instance in both or null in both. Arrays with equal contents held in different
     * instances make the args unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSettingsFragmentArgs) return false
        if (chatSettings != other.chatSettings) return false
        if (gptModel != other.gptModel) return false
        // Array properties are compared by reference.
        if (unavailableModelsKeys != other.unavailableModelsKeys) return false
        if (unavailableModelsValues != other.unavailableModelsValues) return false
        if (hiddenModels != other.hiddenModels) return false
        return true
    }

    /**
     * Arrays that are equal by reference always have equal content hashes, so this stays
     * consistent with equals. For example, with chatSettings hashing to 1, gptModel to 2 and all
     * arrays null, the steps give 33, 1023, 31713 and finally 983103. Larger values wrap around in
     * Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = chatSettings.hashCode()
        result = 31 * result + gptModel.hashCode()
        result = 31 * result + (unavailableModelsKeys?.contentHashCode() ?: 0)
        result = 31 * result + (unavailableModelsValues?.contentHashCode() ?: 0)
        result = 31 * result + (hiddenModels?.contentHashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the array elements rather than the array identity, and it yields the
     * text null for a null array.
     */
    override fun toString(): String {
        return "ChatSettingsFragmentArgs(" +
            "chatSettings=$chatSettings" +
            ", gptModel=$gptModel" +
            ", unavailableModelsKeys=${unavailableModelsKeys.contentToString()}" +
            ", unavailableModelsValues=${unavailableModelsValues.contentToString()}" +
            ", hiddenModels=${hiddenModels.contentToString()}" +
            ")"
    }
}
