package chat.model

import app.ResourceIds
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import prompts.ChatSettingsPromptProvider
import app.platform.ContextProvider

/**
 * Formats model and chat settings descriptions for display.
 *
 * @property contextProvider Provides Android context for accessing string resources
 */
class ModelDescriptionFormatter(
  private val contextProvider: ContextProvider,
) : ChatSettingsPromptProvider {
  /**
   * Returns a formatted description for the given model and settings.
   *
   * @param gptModel The model to describe
   * @param chatSettings The current chat settings
   * @return Formatted description string for the model
   */
  override fun describeModel(
    gptModel: GptModel,
    chatSettings: ChatSettings,
  ): String =
    when (gptModel) {
      // Only CLAUDE_SONNET gets its own format; every other model falls through to the default
      // resources.
      GptModel.CLAUDE_SONNET -> {
        // The format takes two arguments in this order: response length text, then response tone
        // text. Both formats receive the same arguments, so swapping them in one resource would
        // mismatch the other.
        contextProvider.context.getString(
          ResourceIds.ResourceIdGroupD.claudeDescriptionFormat,
          contextProvider.context.getString(chatSettings.responseLength.textRes),
          contextProvider.context.getString(chatSettings.responseTone.textRes),
        )
      }

      else -> {
        // Any model added to GptModel lands here unless it gets its own branch above.
        contextProvider.context.getString(
          ResourceIds.ResourceIdGroupD.defaultDescriptionFormat,
          contextProvider.context.getString(chatSettings.responseLength.textRes),
          contextProvider.context.getString(chatSettings.responseTone.textRes),
        )
      }
    }

  /**
   * Returns the localized display name for the given model.
   */
  override fun modelName(gptModel: GptModel): String =
    when (gptModel) {
      // Kept in step with describeModel and modelSubtitle so a model's name, subtitle and
      // description come from the same group.
      GptModel.CLAUDE_SONNET -> {
        contextProvider.context.getString(ResourceIds.ResourceIdGroupD.claudeModelName)
      }

      else -> {
        contextProvider.context.getString(ResourceIds.ResourceIdGroupD.defaultModelName)
      }
    }

  /**
   * Returns the localized subtitle description for the given model.
   */
  override fun modelSubtitle(gptModel: GptModel): String =
    when (gptModel) {
      GptModel.CLAUDE_SONNET -> {
        contextProvider.context.getString(ResourceIds.ResourceIdGroupD.claudeModelSubtitle)
      }

      else -> {
        contextProvider.context.getString(ResourceIds.ResourceIdGroupD.defaultModelSubtitle)
      }
    }
}
