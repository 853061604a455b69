/*
 * Exposes chat-related values from ConfigManager as typed properties, each tied to one ConfigKey.
 * Nothing is cached: every property access calls ConfigManager again, so callers see whatever it
 * returns at that moment. Flags come from getBoolean and numbers from getLong. The token sizes and
 * the history length are narrowed to Int, and the three pro-question counts are raised to at least
 * 1.
 */
package app.limits

import config2.ConfigKey
import config2.ConfigManager
import kotlin.math.max

/**
 * Adapter to get chat related configs.
 * @param configManager get access to configs
 */
internal class ChatConfigAdapter(
    private val configManager: ConfigManager
) {

    val proPhotosInChatLimit: Long
        get() = configManager.getLong(ConfigKey.PRO_IMAGES_IN_CHAT_LIMIT)

    val isChatSettingsShown: Boolean
        get() = configManager.getBoolean(ConfigKey.CHAT_SETTIGS_SHOW)

    val isShowPreparedActions: Boolean
        get() = configManager.getBoolean(ConfigKey.SHOW_PREPARED_ACTIONS)

    val isImageGenSonnetEnabled: Boolean
        get() = configManager.getBoolean(ConfigKey.IMAGE_GEN_SONNET_ENABLED)

    val isWebSearchSonnetEnabled: Boolean
        get() = configManager.getBoolean(ConfigKey.WEB_SEARCH_SONNET_ENABLED)

    val isSelectTextShown: Boolean
        get() = configManager.getBoolean(ConfigKey.SELECT_TEXT_SHOW)

    val isShowImageButtonsInChat: Boolean
        get() = configManager.getBoolean(ConfigKey.SHOW_IMAGE_BUTTONS_IN_CHAT)

    val isShowNewChatIcon: Boolean
        get() = configManager.getBoolean(ConfigKey.SHOW_NEW_CHAT_ICON)

    /**
     * Long.toInt keeps only the low 32 bits, so a configured 2147483648 becomes -2147483648. The
     * same narrowing applies to every Int property here.
     */
    val claude3HaikuAnswerAvailableTokens: Int
        get() = configManager.getLong(ConfigKey.CLAUDE_3_HAIKU_ANSWER_AVAILABLE_TOKENS).toInt()

    val claude3HaikuContextWindow: Int
        get() = configManager.getLong(ConfigKey.CLAUDE_3_HAIKU_CONTEXT_WINDOW).toInt()

    val claude35SonnetAnswerAvailableTokens: Int
        get() = configManager.getLong(ConfigKey.CLAUDE_35_SONNET_ANSWER_AVAILABLE_TOKENS).toInt()

    val claude35SonnetContextWindow: Int
        get() = configManager.getLong(ConfigKey.CLAUDE_35_SONNET_CONTEXT_WINDOW).toInt()

    val deepSeekR1AnswerAvailableTokens: Int
        get() = configManager.getLong(ConfigKey.DEEP_SEEK_R1_ANSWER_AVAILABLE_TOKENS).toInt()

    val deepSeekR1ContextWindow: Int
        get() = configManager.getLong(ConfigKey.DEEP_SEEK_R1_CONTEXT_WINDOW).toInt()

    val isFollowUpEnabled: Boolean
        get() = configManager.getBoolean(ConfigKey.FOLLOW_UP_ENABLED)

    /**
     * Unlike the pro-question counts, this limit and the other limits are not floored, so a
     * configured 0 or a negative value passes through as is.
     */
    val freeImagesInChatLimit: Long
        get() = configManager.getLong(ConfigKey.FREE_IMAGES_IN_CHAT_LIMIT)

    val freeIGenerationsLimit: Long
        get() = configManager.getLong(ConfigKey.FREE_IMAGE_GENERATIONS)

    /**
     * Floored at 1: a configured 0 or -3 yields 1, while 7 stays 7. deepSeekR1ProQuestions and
     * gpt4ProQuestions follow the same rule.
     */
    val sonnetProQuestions: Long
        get() = max(configManager.getLong(ConfigKey.SONNET_PRO_QUESTIONS), 1)

    val deepSeekR1ProQuestions: Long
        get() = max(configManager.getLong(ConfigKey.DEEP_SEEK_R1_PRO_QUESTIONS), 1)

    val freeRequestLimit: Long
        get() = configManager.getLong(ConfigKey.FREE_REQUEST_LIMIT)

    val gpt4ProQuestions: Long
        get() = max(configManager.getLong(ConfigKey.GPT4_PRO_QUESTIONS), 1)

    /**
     * This is a flag read with getBoolean, not a count, even though it sits among the numeric
     * limits.
     */
    val dailyFreeLimits: Boolean
        get() = configManager.getBoolean(ConfigKey.DAILY_FREE_LIMITS)

    val gpt4AnswerAvailableTokens: Int
        get() = configManager.getLong(ConfigKey.GPT4_ANSWER_AVAILABLE_TOKENS).toInt()

    val gpt4ContextWindow: Int
        get() = configManager.getLong(ConfigKey.GPT4_CONTEXT_WINDOW).toInt()

    val gpt35AnswerAvailableTokens: Int
        get() = configManager.getLong(ConfigKey.GPT3_5_ANSWER_AVAILABLE_TOKENS).toInt()

    val gpt35ContextWindow: Int
        get() = configManager.getLong(ConfigKey.GPT3_5_CONTEXT_WINDOW).toInt()

    val isProWebSearchGpt4oChatEnabled: Boolean
        get() = configManager.getBoolean(ConfigKey.PRO_WEB_SEARCH_GPT4O_CHAT_ENABLED)

    /**
     * The file and image load limits stay Long and unclamped, exactly as ConfigManager returns
     * them.
     */
    val maxFileTokens: Long
        get() = configManager.getLong(ConfigKey.MAX_FILE_TOKENS)

    val maxFilesLoad: Long
        get() = configManager.getLong(ConfigKey.MAX_FILES_LOAD)

    val maxImagesLoad: Long
        get() = configManager.getLong(ConfigKey.MAX_IMAGES_LOAD)

    val messagesInHistory: Int
        get() = configManager.getLong(ConfigKey.MESSAGES_IN_HISTORY).toInt()

    val isCompareModelsShown: Boolean
        get() = configManager.getBoolean(ConfigKey.COMPARE_MODELS_SHOW)

}
