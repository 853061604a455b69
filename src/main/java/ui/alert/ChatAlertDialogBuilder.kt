/*
 * Collects dialog settings into an immutable Params value, which create hands to a new
 * ChatAlertDialog. Each setter returns the builder for chaining and swaps params for a copy
 * through updateParams. Because of that swap, a dialog already created keeps the snapshot it
 * received. Setters that take a resource id resolve it through context at call time, then delegate
 * to their value overloads.
 */
package ui.alert

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatDialog as BaseDialog

class ChatAlertDialogBuilder constructor(val context: Context) {

  var params: Params = Params()

  /**
   * Each call builds a new dialog from the current Params. Setters called afterwards don't reach
   * that dialog, because they swap in a new instance.
   */
  fun create(): BaseDialog = ChatAlertDialog(context, params)

  /**
   * Passing null clears an earlier tint, so the icon and the positive button keep their layout
   * colors.
   */
  fun setActionTint(@ColorInt actionTint: Int?) = apply {
    updateParams { copy(actionTint = actionTint) }
  }

  fun setActionTintResource(@ColorRes colorResId: Int) =
    setActionTint(ContextCompat.getColor(context, colorResId))

  /**
   * If getDrawable yields null, icon becomes null and the dialog hides its icon view.
   */
  fun setIconResource(@DrawableRes iconResId: Int) =
    setIcon(ContextCompat.getDrawable(context, iconResId))

  fun setIcon(icon: Drawable?) = apply {
    updateParams { copy(icon = icon) }
  }

  fun setMessageResource(@StringRes messageResId: Int) =
    setMessage(context.getString(messageResId))

  fun setMessage(message: String) = apply {
    updateParams { copy(message = message) }
  }

  fun setPositiveButton(
    @StringRes textResId: Int,
    listener: DialogInterface.OnClickListener? = null
  ) = setPositiveButton(context.getString(textResId), listener)

  fun setPositiveButton(
    text: String,
    listener: DialogInterface.OnClickListener? = null
  ) = apply {
    // Stores the caption and the optional listener as a pair. Calling this again replaces the
    // earlier button.
    updateParams { copy(positiveButton = text to listener) }
  }

  fun setNegativeButton(
    @StringRes textResId: Int,
    listener: DialogInterface.OnClickListener? = null
  ) = setNegativeButton(context.getString(textResId), listener)

  fun setNegativeButton(
    text: String,
    listener: DialogInterface.OnClickListener? = null
  ) = apply {
    updateParams { copy(negativeButton = text to listener) }
  }

  fun setTitleResource(@StringRes titleResId: Int) = setTitle(context.getString(titleResId))

  fun setTitle(title: String) = apply {
    updateParams { copy(title = title) }
  }

  /**
   * update runs with the current Params as receiver and must return the replacement, as the
   * setters do through copy.
   */
  private fun updateParams(update: Params.() -> Params) {
    params = params.update()
  }

  /** @suppress **/
  data class Params(
    val title: String? = null,
    val message: String? = null,
    val icon: Drawable? = null,
    val actionTint: Int? = null,
    val positiveButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    val negativeButton: Pair<String, DialogInterface.OnClickListener?>? = null,
  )
}
