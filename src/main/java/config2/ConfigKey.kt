/*
 * Lists every remote config key the app reads, with its remote name, default value and tracking
 * flag. The companion's defaults map is keyed by remoteName, so the remote name, not the constant
 * name, is what the config source sees. Tracking and logging are exposed as methods so callers can
 * ask each key.
 */
package config2

/** Each remote config key the app reads: its remote name, its default, and whether reads are tracked. */
enum class ConfigKey(private val remoteName: String, val default: Any, private val tracked: Boolean = false) {
    /**
     * The first three entries and PREMIUM_NEW_BACKGROUND are the only tracked keys.
     */
    AB_TEST_FREE_MESSAGES_BADGE_SHOW("ab_test_free_messages_badge_show", false, true),
    AB_TEST_NEW_MAIN_SCREEN_SHOW("ab_test_new_main_screen_show", false, true),
    /**
     * Tracked without an ab_test prefix, so tracking follows the flag and not the name.
     */
    ONBOARDING_VARIANT("onboarding_variant", 0L, true),
    API_TIMEOUT("api_timeout", 60L),
    CHAT_SETTIGS_SHOW("chat_settings_show", true),
    /**
     * Model limits come in pairs of answer tokens and context window, both Long defaults.
     */
    CLAUDE_35_SONNET_ANSWER_AVAILABLE_TOKENS("claude_35_sonnet_answer_available_tokens", 4096L),
    CLAUDE_35_SONNET_CONTEXT_WINDOW("claude_35_sonnet_context_window", 200000L),
    CLAUDE_3_HAIKU_ANSWER_AVAILABLE_TOKENS("claude_3_haiku_answer_available_tokens", 4096L),
    CLAUDE_3_HAIKU_CONTEXT_WINDOW("claude_3_haiku_context_window", 200000L),
    COMPARE_MODELS_SHOW("compare_models_show", false),
    TTS_OPEN_AI_ON_TAP("tts_open_ai_on_tap", true),
    TTS_OPEN_AI_WITHOUT_TAP("tts_open_ai_without_tap", false),
    DAILY_FREE_LIMITS("daily_free_limits", false),
    DEEP_SEEK_R1_ANSWER_AVAILABLE_TOKENS("deep_seek_r1_answer_available_tokens", 8000L),
    DEEP_SEEK_R1_CONTEXT_WINDOW("deep_seek_r1_context_window", 64000L),
    DEEP_SEEK_R1_ENABLED("deep_seek_r1_enabled", false),
    DEEP_SEEK_R1_PRO_QUESTIONS("deep_seek_r1_pro_questions", 3L),
    DOC_MASTER_ENABLED("doc_master_enabled", true),
    FOLLOW_UP_ENABLED("follow_up_enabled", true),
    FREE_IMAGES_IN_CHAT_LIMIT("free_images_in_chat_limit", 3L),
    FREE_IMAGE_GENERATIONS("free_image_generations", 3L),
    FREE_REQUEST_LIMIT("free_request_limit", 5L),
    GPT3_5_ANSWER_AVAILABLE_TOKENS("gpt3_5_answer_available_tokens", 4096L),
    GPT3_5_CONTEXT_WINDOW("gpt3_5_context_window", 16385L),
    GPT4_ANSWER_AVAILABLE_TOKENS("gpt4_answer_available_tokens", 4096L),
    GPT4_CONTEXT_WINDOW("gpt4_context_window", 128000L),
    GPT4_PRO_QUESTIONS("gpt4_pro_questions", 3L),
    IMAGE_FOR_ANSWER_AVAILABLE("image_for_answer_available", false),
    IMAGE_GEN_SONNET_ENABLED("image_gen_sonnet_enabled", false),
    IMAGE_UPLOAD_ENABLED("image_upload_enabled", true),
    IMAGE_THUMBNAIL_MAX_SIZE("image_thumbnail_max_size", 512L),
    IMAGE_THUMBNAIL_QUALITY("image_thumbnail_quality", 80L),
    IN_CHAT_IMAGE_GENERATION_ENABLED("in_chat_image_generation_enabled", true),
    MAX_FILES_LOAD("max_files_load", 5L),
    MAX_FILE_SIZE("max_file_size", 30L),
    MAX_FILE_TOKENS("max_file_tokens", 100000L),
    MAX_IMAGES_LOAD("max_images_load", 5L),
    MESSAGES_IN_HISTORY("messages_in_history", 20L),
    PRO_IMAGES_IN_CHAT_LIMIT("pro_images_in_chat_limit", 50L),
    PRO_IMAGE_ENABLED("pro_image_enabled", true),
    PRO_URL_MASTER_ENABLED("pro_url_master_enabled", true),
    PRO_WEB_SEARCH_ENABLED("pro_web_search_enabled", true),
    PRO_WEB_SEARCH_GPT4O_CHAT_ENABLED("pro_web_search_gpt4o_chat_enabled", true),
    REVIEW_AFTER_N_CHATS("review_after_n_chats", 3L),
    SELECT_TEXT_SHOW("select_text_show", true),
    SHOW_IMAGE_BUTTONS_IN_CHAT("show_image_buttons_in_chat", true),
    SHOW_NEW_CHAT_ICON("show_new_chat_icon", true),
    SHOW_PREPARED_ACTIONS("show_prepared_actions", true),
    SONNET_PRO_QUESTIONS("sonnet_pro_questions", 3L),
    WEB_SEARCH_SONNET_ENABLED("web_search_sonnet_enabled", false),
    YOUTUBE_SUMMARY_ENABLED("youtube_summary_enabled", true),
    PLAY_INTEGRITY_ENABLED("play_integrity_enabled", false),
    SURVEY_LINK("survey_link", ""),
    PREMIUM_NEW_BACKGROUND("premium_new_background", false, true),
    CHAT_TOOLS_ZIP_URL("chat_tools_zip_url", ""),
    CREATION_LIMITS_ZIP_URL("creation_limits_zip_url", ""),
    DOC_MASTER_ZIP_URL("doc_master_zip_url", ""),
    GPT_SWITCH_ZIP_URL("gpt_switch_zip_url", ""),
    IMAGE_GENERATION_ZIP_URL("image_generation_zip_url", ""),
    IMAGE_UPLOAD_ZIP_URL("image_upload_zip_url", ""),
    MODELS_COMPARE_ZIP_URL("models_compare_zip_url", ""),
    ONBOARDING_ZIP_URL("onboarding_zip_url", ""),
    PREMIUM_BANNER_ZIP_URL("premium_banner_zip_url", ""),
    PRO_IMAGE_ZIP_URL("pro_image_zip_url", ""),
    SONNET_SWITCH_ZIP_URL("sonnet_switch_zip_url", ""),
    URL_MASTER_ZIP_URL("url_master_zip_url", ""),
    WEB_SEARCH_ZIP_URL("web_search_zip_url", ""),
    YOUTUBE_SUMMARY_ZIP_URL("youtube_summary_zip_url", "");

    /**
     * Exposes the private remoteName for lookups in the config source.
     */
    fun remoteKey(): String = remoteName

    /** A/B test keys go to analytics as user properties on each read. */
    fun isTracked(): Boolean = tracked

    /**
     * Always true, so every key counts as logged whatever its tracked flag.
     */
    fun isLogged(): Boolean = true

    companion object {
        /**
         * entries lists the keys in declaration order.
         */
        fun all(): List<ConfigKey> = entries

        /**
         * Built once when the companion initialises. associate keeps the last pair for a repeated
         * key, so if two entries shared a remote name, the earlier default would be lost.
         */
        val defaults: Map<String, Any> = entries.associate { it.remoteName to it.default }
    }
}
