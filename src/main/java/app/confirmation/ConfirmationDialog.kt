/*
 * Shows a full-window confirmation dialog whose title, message, consent toggle and two buttons
 * come from a ConfirmationDialogBuilder.Params snapshot. onCreate inflates the layout, styles the
 * window, wires the buttons and then fills in the text, hiding any part whose param is null. When
 * the consent toggle is checked, onCheckedChanged enables the positive button. The positive button
 * runs its listener and then dismisses, while the negative one runs its listener and then cancels.
 */
package app.confirmation

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.res2.R
import com.cyridex.lib_confirmation_dialog.databinding.LayoutDialogConfirmationBinding
import com.google.android.material.button.MaterialButton

class ConfirmationDialog @JvmOverloads constructor(
  context: Context,
  private val params: ConfirmationDialogBuilder.Params? = null,
) : AppCompatDialog(context),
  MaterialButton.OnCheckedChangeListener {

  /**
   * Inflated on first access, which happens in onCreate through setContentView; later helpers
   * reuse the same views.
   */
  private val binding by lazy {
    LayoutDialogConfirmationBinding.inflate(layoutInflater)
  }
  /**
   * Mirrors setCancelable so the separator tap can check it; it starts false, so that tap does
   * nothing until setCancelable(true) is called.
   */
  private var cancelable: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must run before setContentView, because window features cannot be requested once content is
    // set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)

    setContentView(binding.root)

    configureWindow()
    // Buttons are wired before bindContent, so with null params both are already hidden when the
    // dialog dismisses itself.
    setupButtons()
    bindContent()
  }

  override fun setCancelable(cancelable: Boolean) {
    super.setCancelable(cancelable)
    this.cancelable = cancelable
  }

  override fun onCheckedChanged(button: MaterialButton?, checked: Boolean) {
    runCatching {
      // Because runCatching is inline, this return leaves onCheckedChanged itself.
      if (button == null) return

      when (button.id) {
        // The positive button is enabled only while the consent toggle is checked; unchecking it
        // disables confirm again.
        binding.consentButton.id -> binding.positiveButton.isEnabled = checked
      }
    }
  }

  private fun setupButtons() {

    binding.separator.setOnClickListener {
      handleCloseClick(it)
    }

    binding.consentButton.addOnCheckedChangeListener(this)

    // A missing pair hides the button, so a dialog built without setPositiveButton shows no
    // confirm action.
    params?.positiveButton
      ?.let { (text, onClickListener) ->
        binding.positiveButton.text = text
        binding.positiveButton.setOnClickListener {
          handlePositiveClick(it, onClickListener)
        }
      }
      ?: run {
        binding.positiveButton.isVisible = false
      }

    params?.negativeButton
      ?.let { (text, onClickListener) ->
        binding.negativeButton.text = text
        binding.negativeButton.setOnClickListener {
          handleNegativeClick(it, onClickListener)
        }
      }
      ?: run {
        binding.negativeButton.isVisible = false
      }
  }

  private fun bindContent() {
    params ?: run {
      // Without params there is nothing to show, so the dialog closes right away.
      dismiss()
      return
    }

    binding.titleTextView.text = params.title
    binding.titleTextView.isVisible = params.title != null

    binding.messageTextView.text = params.message
    binding.messageTextView.isVisible = params.message != null
    // Lets link spans in a spanned message respond to taps.
    binding.messageTextView.movementMethod = LinkMovementMethod.getInstance()

    binding.consentButton.text = params.consent
    binding.consentButton.isVisible = params.consent != null
  }

  private fun configureWindow() {
    val window = window ?: return

    // navigationBarColor only takes effect while this flag makes the window draw the system bar
    // backgrounds.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.navigationBarColor = ContextCompat.getColor(window.context, R.color.colorSurfaceContainer)

    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val params = WindowManager.LayoutParams().apply {
      // Copies the current attributes so that only size and dim change when they are assigned
      // back.
      copyFrom(window.attributes)
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.MATCH_PARENT
      dimAmount = 0f
    }
    window.attributes = params
  }

  private fun handleCloseClick(view: View) {
    if (cancelable) {
      cancel()
    }
  }

  private fun handlePositiveClick(
    view: View,
    onClickListener: DialogInterface.OnClickListener?,
  ) {
    // The listener runs before dismiss, so it sees the dialog still showing.
    onClickListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
    dismiss()
  }

  private fun handleNegativeClick(
    view: View,
    onClickListener: DialogInterface.OnClickListener?,
  ) {
    onClickListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
    // Uses cancel rather than dismiss, so any cancel listener also fires for the negative choice.
    cancel()
  }
}
