/*
 * Shows a full-screen alert dialog with a transparent background, filled from a
 * ChatAlertDialogBuilder.Params value. onCreate inflates the binding, then sets up the window,
 * wires the buttons and fills the views, in that order. If params is null, the dialog dismisses
 * itself at that last step. Any field left null in params hides its view.
 */
package ui.alert

import android.content.Context
import android.content.DialogInterface.OnClickListener
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import history.R
import com.cyridex.lib_alert_dialog.databinding.LayoutDialogBinding
import androidx.appcompat.app.AppCompatDialog as BaseDialog

/** @inheritdoc**/
class ChatAlertDialog @JvmOverloads constructor(
  context: Context,
  private val params: ChatAlertDialogBuilder.Params? = null,
) : BaseDialog(context) {

  /** Lazy loaded layout binding. **/
  internal val binding: LayoutDialogBinding by lazy {
    LayoutDialogBinding.inflate(layoutInflater)
  }

  /**
   * Mirrors the flag passed to setCancelable so cancelIfCancelable can read it. It starts true, so
   * tapping the separator cancels until setCancelable(false) is called.
   */
  private var cancelable: Boolean = true

  private fun setupButtons() {
    binding.separator.setOnClickListener { cancelIfCancelable(it) }
    binding.positiveButton.run {
      // A null params or a null positiveButton pair hides the button with GONE rather than leaving
      // it blank.
      params?.positiveButton?.let { (caption, listener) ->
        text = caption
        setOnClickListener { onPositiveClick(listener, it) }
      } ?: run {
        visibility = View.GONE
      }
    }
    binding.negativeButton.run {
      params?.negativeButton?.let { (caption, listener) ->
        text = caption
        setOnClickListener { onNegativeClick(listener, it) }
      } ?: run {
        visibility = View.GONE
      }
    }
  }

  private fun cancelIfCancelable(view: View) {
    if (cancelable) cancel()
  }

  private fun onPositiveClick(listener: OnClickListener?, view: View) {
    // The listener runs before the dialog closes, so it still sees the dialog open.
    listener?.onClick(this, BUTTON_POSITIVE)
    dismiss()
  }

  private fun onNegativeClick(listener: OnClickListener?, view: View) {
    listener?.onClick(this, BUTTON_NEGATIVE)
    // This uses cancel rather than the positive button's dismiss, so a cancel listener set on the
    // dialog also fires for the negative button.
    cancel()
  }

  private fun populateViews() {
    if (params == null) {
      dismiss()
      return
    }
    binding.titleTextView.apply {
      text = params.title
      // Only null hides the title; an empty string still leaves the view visible.
      visibility = params.title?.let { View.VISIBLE } ?: View.GONE
    }
    binding.messageTextView.apply {
      text = params.message
      visibility = params.message?.let { View.VISIBLE } ?: View.GONE
    }
    binding.iconImageView.apply {
      setImageDrawable(params.icon)
      visibility = params.icon?.let { View.VISIBLE } ?: View.GONE
    }
    // With no tint, the icon and the positive button keep their layout colors.
    params.actionTint?.let { tint ->
      binding.iconImageView.imageTintList = ColorStateList.valueOf(tint)
      binding.positiveButton.backgroundTintList = ColorStateList.valueOf(tint)
    }
  }

  private fun configureWindow() {
    window?.let { window ->
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.navigationBarColor = ContextCompat.getColor(window.context, R.color.navigation_bar)
      window.setBackgroundDrawable(ColorDrawable(0))
      val params = WindowManager.LayoutParams()
      // Copying the current attributes keeps the other window settings; only the size and the dim
      // amount are overridden.
      params.copyFrom(window.attributes)
      params.width = WindowManager.LayoutParams.MATCH_PARENT
      params.height = WindowManager.LayoutParams.MATCH_PARENT
      params.dimAmount = 0F
      window.attributes = params
    }
  }

  /** @inheritdoc **/
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(binding.root)
    configureWindow()
    setupButtons()
    populateViews()
  }

  /** @inheritdoc **/
  override fun setCancelable(cancelable: Boolean) {
    super.setCancelable(cancelable)
    // The this@ qualifier assigns the field rather than the parameter of the same name.
    this@ChatAlertDialog.cancelable = cancelable
  }

}
