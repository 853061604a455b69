package mainscreen

import app.platform.ActivityHolder
import app.textstate.api.TextStateProvider
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import widget.OPEN_EMPTY_CHAT
import widget.OPEN_FEATURES
import widget.OPEN_MAIN_SCREEN
import widget.OPEN_TEXT_RECOGNITION
import widget.OPEN_VOICE_INPUT
import widget.WIDGET

/**
 * The deep links that open the app, as main-screen results: a widget's `<scheme>://widget?deep_link_value=...`
 * in the activity's intent, and the deep-link value AppsFlyer hands over. The value is JSON whose "action"
 * names what to open.
 */
interface HandleDeepLinkUseCase {
    operator fun invoke(): Flow<Result>

    sealed class Result {
        data object Ignore : Result()
        data object MainScreen : Result()
        data object WhatsNew : Result()
        data class SubscriptionVendor(val htmlType: HtmlType, val placement: Placement) : Result()
        data class FileChat(val textId: String) : Result()
        data class EmptyChat(val withVoiceInput: Boolean = false, val withToolsOpened: Boolean = false) : Result()
        data object TextRecognition : Result()
    }
}

const val OPEN_WHATS_NEW = "open_whats_new"
const val OPEN_FILE_CHAT = "open_file_chat"

class HandleDeepLinkUseCaseImpl(
    private val activityHolder: ActivityHolder,
    private val appsFlyerDeepLink: TextStateProvider,
) : HandleDeepLinkUseCase {
    override fun invoke(): Flow<HandleDeepLinkUseCase.Result> = merge(
        flow {
            val intent = activityHolder.getActivity()?.intent ?: return@flow
            val link = intent.data?.takeIf { it.host == WIDGET } ?: return@flow
            // Handled once: the main screen checks again each time its view is made.
            intent.data = null
            link.getQueryParameter("deep_link_value")?.let { emit(it) }
        },
        appsFlyerDeepLink.getText().filter { it.isNotEmpty() }.onEach { appsFlyerDeepLink.clear() },
    ).map(::parse)

    private fun parse(value: String): HandleDeepLinkUseCase.Result {
        val json = runCatching { JSONObject(value) }.getOrNull() ?: return HandleDeepLinkUseCase.Result.Ignore
        return when (json.optString("action")) {
            OPEN_MAIN_SCREEN -> HandleDeepLinkUseCase.Result.MainScreen
            OPEN_EMPTY_CHAT -> HandleDeepLinkUseCase.Result.EmptyChat()
            OPEN_FEATURES -> HandleDeepLinkUseCase.Result.EmptyChat(withToolsOpened = true)
            OPEN_VOICE_INPUT -> HandleDeepLinkUseCase.Result.EmptyChat(withVoiceInput = true)
            OPEN_TEXT_RECOGNITION -> HandleDeepLinkUseCase.Result.TextRecognition
            OPEN_WHATS_NEW -> HandleDeepLinkUseCase.Result.WhatsNew
            OPEN_FILE_CHAT -> json.optString("textId").takeIf { it.isNotEmpty() }
                ?.let { HandleDeepLinkUseCase.Result.FileChat(it) } ?: HandleDeepLinkUseCase.Result.Ignore
            else -> HandleDeepLinkUseCase.Result.Ignore
        }
    }
}
