/*
 * Holds widget action names and builds their chatonapp deep link. The receiver string becomes the
 * action, and type is inserted verbatim into a JSON-like query value.
 */
package widget

const val WIDGET = "widget"

const val OPEN_EMPTY_CHAT = "open_empty_chat"
const val OPEN_FEATURES = "open_features"
const val OPEN_TEXT_RECOGNITION = "open_text_recognition"
const val OPEN_VOICE_INPUT = "open_voice_input"
const val OPEN_MAIN_SCREEN = "open_main_screen"

fun String.buildDeepLink(type: String): String =
    """
        chatonapp://widget?deep_link_value={"action":"$this", "source": "widget", "type": "$type"}
        """.trimIndent()
