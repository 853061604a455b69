/*
 * Backs the home-screen widgets. Each subclass gives a size name, a layout and a map from view id
 * to deep-link action, and onUpdate makes every mapped view start MainActivity with the link built
 * for that action and size. One RemoteViews is built per update and pushed to every widget id of
 * the provider.
 */
package com.cyridex.feature_widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.cyridex.chat.MainActivity
import widget.OPEN_EMPTY_CHAT
import widget.OPEN_FEATURES
import widget.OPEN_MAIN_SCREEN
import widget.OPEN_TEXT_RECOGNITION
import widget.OPEN_VOICE_INPUT
import widget.buildDeepLink

/** A home-screen widget: its layout's views open the app at the action of their deep link (the title opens the main screen). */
abstract class ChatWidgetProvider(
    private val type: String,
    private val layoutId: Int,
    private val actions: Map<Int, String>,
) : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The title entry is added after the subclass's map, and Map plus replaces an existing
        // key, so the title opens the main screen even if a subclass maps titleText. NEW_TASK with
        // CLEAR_TASK starts MainActivity in a fresh task and drops any activities already in it.
        val views = RemoteViews(context.packageName, layoutId)
        (actions + (ResourceIds.WidgetIds.titleText to OPEN_MAIN_SCREEN)).forEach { (viewId, action) ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.buildDeepLink(type)), context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The view id doubles as the request code, so each view gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the intent of a matching existing PendingIntent on
            // later updates, and FLAG_IMMUTABLE keeps the launcher from changing it.
            views.setOnClickPendingIntent(
                viewId,
                PendingIntent.getActivity(context, viewId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
            )
        }
        // Applies the same RemoteViews to every id in appWidgetIds, so all instances of one
        // provider share identical click targets.
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}

/**
 * Four image views map to four actions, and with the title that makes five click targets.
 */
class BigWidgetProvider : ChatWidgetProvider(
    "big",
    ResourceIds.LayoutIds.layoutBigWidget,
    mapOf(
        ResourceIds.WidgetIds.imageFirst to OPEN_EMPTY_CHAT,
        ResourceIds.WidgetIds.imageSecond to OPEN_FEATURES,
        ResourceIds.WidgetIds.imageThird to OPEN_TEXT_RECOGNITION,
        ResourceIds.WidgetIds.imageFourth to OPEN_VOICE_INPUT,
    ),
)

/** The small layout holds the empty-chat and voice-input images under the imageSecond and imageThird ids. */
class SmallWidgetProvider : ChatWidgetProvider(
    "small",
    ResourceIds.LayoutIds.layoutSmallWidget,
    mapOf(
        ResourceIds.WidgetIds.imageSecond to OPEN_EMPTY_CHAT,
        ResourceIds.WidgetIds.imageThird to OPEN_VOICE_INPUT,
    ),
)
