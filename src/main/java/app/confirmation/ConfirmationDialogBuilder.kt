/*
 * Collects dialog content into an immutable Params value and hands it to a ConfirmationDialog on
 * build. Each setter replaces params with a modified copy through applyUpdate and returns the
 * builder. Calls therefore chain, and a repeated setter keeps only its last value. The Res
 * variants resolve their string from context at call time and forward it to the matching String
 * setter.
 */
package app.confirmation

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog

class ConfirmationDialogBuilder(private val context: Context) {

  private var params = Params()

  /**
   * Passes the current snapshot; setters called after build replace the builder's params and do
   * not reach the dialog already built.
   */
  fun build(): AppCompatDialog = ConfirmationDialog(context, params)

  fun setConsentRes(@StringRes consentRes: Int) = setConsent(
    consent = context.getString(consentRes),
  )

  fun setConsent(consent: String): ConfirmationDialogBuilder {
    return applyUpdate { copy(consent = consent) }
  }

  fun setMessageRes(
    @StringRes messageRes: Int,
  ) = setMessage(context.getString(messageRes))

  fun setMessageSpanned(
    spanned: SpannableStringBuilder,
  ): ConfirmationDialogBuilder {
    return applyUpdate { copy(message = spanned) }
  }

  fun setMessage(
    message: String,
  ): ConfirmationDialogBuilder {
    // Wraps plain text in a SpannableStringBuilder so both message setters store the same type.
    return applyUpdate {
      copy(
        message = SpannableStringBuilder(message),
      )
    }
  }

  fun setPositiveButtonRes(
    @StringRes buttonRes: Int,
    onClickListener: DialogInterface.OnClickListener? = null,
  ) = setPositiveButton(
    caption = context.getString(buttonRes),
    onClickListener = onClickListener,
  )

  fun setPositiveButton(
    caption: String,
    onClickListener: DialogInterface.OnClickListener? = null,
  ) = applyUpdate {
    // A null listener still shows the button; clicking it then only dismisses the dialog.
    copy(positiveButton = caption to onClickListener)
  }

  fun setNegativeButtonRes(
    @StringRes buttonRes: Int,
    onClickListener: DialogInterface.OnClickListener? = null,
  ) = setNegativeButton(
    caption = context.getString(buttonRes),
    onClickListener = onClickListener,
  )

  fun setNegativeButton(
    caption: String,
    onClickListener: DialogInterface.OnClickListener? = null,
  ) = applyUpdate { copy(negativeButton = caption to onClickListener) }

  fun setTitleRes(
    @StringRes titleRes: Int,
  ) = setTitle(context.getString(titleRes))

  fun setTitle(title: String): ConfirmationDialogBuilder {
    return applyUpdate { copy(title = title) }
  }

  /**
   * Runs update with the current Params as receiver and stores the returned copy; for example,
   * copy(title = "A") keeps every other field unchanged.
   */
  private fun applyUpdate(update: Params.() -> Params): ConfirmationDialogBuilder {
    params = params.update()

    return this
  }

  /**
   * A null field means the matching view is hidden; each button pair holds its caption and an
   * optional click listener.
   */
  data class Params(
    val title: String? = null,
    val message: SpannableStringBuilder? = null,
    val consent: String? = null,
    val positiveButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    val negativeButton: Pair<String, DialogInterface.OnClickListener?>? = null,
  )
}
