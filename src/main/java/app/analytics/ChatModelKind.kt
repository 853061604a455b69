/*
 * Gives each model its lowercase analytics name; isPro defaults to false and is true only for the
 * three _PRO entries.
 */
package app.analytics

/** The model (or image generation) whose limit was reached, as analytics names it. */
enum class ChatModelKind(val analyticsName: String, val isPro: Boolean = false) {
    GPT4_O("gpt4o"), GPT4_O_PRO("gpt4o_pro", true), GPT4_O_MINI("gpt4o_mini"),
    DEEP_SEEK_R1("deepseek_r1"), DEEP_SEEK_R1_PRO("deepseek_r1_pro", true),
    CLAUDE_SONNET("claude_sonnet"), CLAUDE_SONNET_PRO("claude_sonnet_pro", true), CLAUDE_HAIKU("claude_haiku"),
    IMAGE("image"),
}
