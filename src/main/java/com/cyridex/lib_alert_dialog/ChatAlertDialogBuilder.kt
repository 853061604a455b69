/*
 * Collects dialog settings into an immutable Params value and builds a ChatAlertDialog from it.
 * Each setter returns the builder for chaining and swaps params, through updateParams, for a copy
 * with one field changed, so setting a field twice keeps the last value. The Res variants resolve
 * resources through the stored context at call time, then delegate to the plain setter. create()
 * hands over the current params, so setters called afterwards do not affect a dialog already
 * created.
 */
package com.cyridex.lib_alert_dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.q_2
import androidx.core.content.ContextCompat

class ChatAlertDialogBuilder(private val context: Context) {

    /**
     * A null field hides that part of the dialog (title, message, icon or a button), except
     * actionTint, where null leaves the layout's tints untouched. Each button pairs a caption with
     * an optional listener.
     */
    data class Params(
        val title: String? = null,
        val message: String? = null,
        val icon: Drawable? = null,
        val actionTint: Int? = null,
        val positiveButton: Pair<String, DialogInterface.OnClickListener?>? = null,
        val negativeButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    )

    private var params = Params()

    fun setActionTint(@ColorInt color: Int?): ChatAlertDialogBuilder = apply {
        updateParams {
            copy(actionTint = color)
        }
    }

    fun setActionTintRes(@ColorRes colorRes: Int): ChatAlertDialogBuilder = setActionTint(
        ContextCompat.getColor(context, colorRes),
    )

    /**
     * ContextCompat.getDrawable may return null, which setIcon accepts and which hides the icon.
     */
    fun setIconRes(@DrawableRes icon: Int): ChatAlertDialogBuilder = setIcon(
        ContextCompat.getDrawable(context, icon),
    )

    fun setIcon(icon: Drawable?): ChatAlertDialogBuilder = apply {
        updateParams {
            copy(icon = icon)
        }
    }

    fun setMessageRes(@StringRes message: Int): ChatAlertDialogBuilder = setMessage(
        message = context.getString(message),
    )

    fun setMessage(message: String): ChatAlertDialogBuilder = apply {
        updateParams {
            copy(message = message)
        }
    }

    fun setNegativeButtonRes(
        @StringRes caption: Int,
        listener: DialogInterface.OnClickListener? = null,
    ): ChatAlertDialogBuilder = setNegativeButton(
        caption = context.getString(caption),
        listener = listener,
    )

    fun setNegativeButton(
        caption: String,
        listener: DialogInterface.OnClickListener? = null,
    ): ChatAlertDialogBuilder = apply {
        updateParams {
            copy(negativeButton = caption to listener)
        }
    }

    fun setPositiveButtonRes(
        @StringRes caption: Int,
        listener: DialogInterface.OnClickListener? = null,
    ): ChatAlertDialogBuilder = setPositiveButton(
        caption = context.getString(caption),
        listener = listener,
    )

    fun setPositiveButton(
        caption: String,
        listener: DialogInterface.OnClickListener? = null,
    ): ChatAlertDialogBuilder = apply {
        updateParams {
            copy(positiveButton = caption to listener)
        }
    }

    fun setTitleRes(@StringRes title: Int): ChatAlertDialogBuilder = setTitle(
        title = context.getString(title),
    )

    fun setTitle(title: String): ChatAlertDialogBuilder = apply {
        updateParams {
            copy(title = title)
        }
    }

    fun create(): q_2 {
        return ChatAlertDialog(context, params)
    }

    /**
     * The block runs with the current Params as its receiver, and its result replaces the stored
     * value. For example, copy(title = "Hi") changes only the title and keeps every other field.
     */
    private fun updateParams(block: Params.() -> Params) {
        params = params.block()
    }
}
