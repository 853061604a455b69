package mainscreen

import android.net.Uri
import app.platform.ActivityHolder
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import widget.OPEN_MAIN_SCREEN
import widget.WIDGET

/** The deep link that opened the app (a widget's `<scheme>://widget?deep_link_value=...`), as a main-screen result. */
interface HandleDeepLinkUseCase {
    operator fun invoke(): Flow<Result>

    sealed class Result {
        data object Ignore : Result()
        data object MainScreen : Result()
        data object WhatsNew : Result()
        data class SubscriptionVendor(val htmlType: HtmlType, val placement: Placement) : Result()
        data class FileChat(val textId: String) : Result()
    }
}

class HandleDeepLinkUseCaseImpl(private val activityHolder: ActivityHolder) : HandleDeepLinkUseCase {
    override fun invoke(): Flow<HandleDeepLinkUseCase.Result> = flow {
        val link = activityHolder.getActivity()?.intent?.data ?: return@flow
        emit(parse(link))
    }

    private fun parse(link: Uri): HandleDeepLinkUseCase.Result {
        if (link.host != WIDGET) return HandleDeepLinkUseCase.Result.Ignore
        // The widget links end with a stray quote after the JSON value.
        val value = link.getQueryParameter("deep_link_value")?.trimEnd('"') ?: return HandleDeepLinkUseCase.Result.Ignore
        return when (runCatching { JSONObject(value).getString("action") }.getOrNull()) {
            OPEN_MAIN_SCREEN -> HandleDeepLinkUseCase.Result.MainScreen
            else -> HandleDeepLinkUseCase.Result.Ignore
        }
    }
}
