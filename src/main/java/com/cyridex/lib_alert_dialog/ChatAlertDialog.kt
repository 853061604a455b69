/*
 * Shows a full-window dialog whose content comes from an optional ChatAlertDialogBuilder.Params.
 * onCreate runs a fixed sequence: drop the title feature, set the inflated layout as content,
 * configure the window, wire the buttons, then bind title, message, icon and tint. If there are no
 * params, bindParams calls dismiss(). A button click calls its stored listener first, then
 * cancel() for negative or dismiss() for positive. A tap on the background view calls cancel()
 * only while the locally tracked cancelable flag is true.
 */
package com.cyridex.lib_alert_dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.q_2
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.cyridex.lib_alert_dialog.databinding.LayoutDialogBinding

import theme.R

internal class ChatAlertDialog @JvmOverloads constructor(context: Context, private val params: ChatAlertDialogBuilder.Params? = null) : q_2(context) {

    /**
     * Mirrors the last value passed to setCancelable so that cancelIfCancelable can read it. It
     * starts as true, matching a dialog nobody has configured.
     */
    private var cancelable: Boolean = true

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        this.cancelable = cancelable
    }

    /**
     * The layout is inflated lazily, on first access in onCreate, so that layoutInflater is used
     * only once the dialog is being created.
     */
    private val binding by lazy { LayoutDialogBinding.inflate(layoutInflater) }

    private fun bindParams() {
        // The local copy lets the compiler smart-cast params to non-null after the check below.
        val params = params
        if (params == null) {
            dismiss()
            return
        }

        // Title
        binding.titleTextView.text = params.title
        binding.titleTextView.isVisible = params.title != null

        // Message
        binding.messageTextView.text = params.message
        binding.messageTextView.isVisible = params.message != null

        // Icon
        binding.iconImageView.setImageDrawable(params.icon)
        binding.iconImageView.isGone = params.icon == null

        // Action tint
        params.actionTint?.let { tint ->
            binding.iconImageView.imageTintList = ColorStateList.valueOf(tint)
            binding.positiveButton.backgroundTintList = ColorStateList.valueOf(tint)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        configureWindow()
        setupButtons()
        bindParams()
    }

    private fun setupButtons() = with(binding) {
        backgroundView.setOnClickListener(::cancelIfCancelable)

        // Destructures the caption and listener Pair. When no positive button was set, positive
        // stays null and the button is hidden below.
        val positive = params?.positiveButton?.let { (caption, listener) ->
            positiveButton.apply {
                text = caption
                setOnClickListener { onPositiveClick(listener, v = it) }
            }
        }
        if (positive == null) {
            binding.positiveButton.isVisible = false
        }

        val negative = params?.negativeButton?.let { (caption, listener) ->
            negativeButton.apply {
                text = caption
                setOnClickListener { onNegativeClick(listener, v = it) }
            }
        }
        if (negative == null) {
            binding.negativeButton.isVisible = false
        }
    }

    @Suppress("DEPRECATION")
    private fun configureWindow() {
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setNavigationBarColor(
                ContextCompat.getColor(context, R.color.navigation_bar)
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The current attributes are copied first so that only size and dim change.
            // MATCH_PARENT in both directions, a transparent background and dimAmount 0 let the
            // layout draw its own full-screen backdrop.
            val params = WindowManager.LayoutParams().apply {
                copyFrom(attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                dimAmount = 0f
            }
            attributes = params
        }
    }

    /**
     * The listener receives this dialog and BUTTON_NEGATIVE before cancel() runs, so it sees the
     * dialog still open.
     */
    private fun onNegativeClick(listener: DialogInterface.OnClickListener?, v: View) {
        listener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        cancel()
    }

    private fun onPositiveClick(listener: DialogInterface.OnClickListener?, v: View) {
        listener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        dismiss()
    }

    /**
     * This is the click target for the background view. Taps are ignored when setCancelable(false)
     * was called.
     */
    private fun cancelIfCancelable(v: View) {
        if (cancelable) {
            cancel()
        }
    }
}
