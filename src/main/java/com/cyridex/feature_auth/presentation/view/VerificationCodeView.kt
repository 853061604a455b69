package com.cyridex.feature_auth.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.R
import com.cyridex.feature_auth.databinding.ViewVerificationCodeBinding
import logging.AppLog

/**
 * A custom view that displays a 4-digit verification code input with individual digit boxes.
 * 
 * This view provides a user-friendly way to input and display verification codes with:
 * - Individual input boxes for each digit
 * - Distribution of pasted digits across the boxes
 * - Error state visualization
 * - Automatic keyboard management
 * 
 * The view manages focus between digit boxes and handles keyboard events for
 * seamless navigation between inputs.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /** The view binding for the verification code layout */
    private val binding: ViewVerificationCodeBinding =
        ViewVerificationCodeBinding.inflate(LayoutInflater.from(context), this)
    
    /** Callback invoked when the verification code changes */
    var onCodeChanged: ((String, Boolean) -> Unit)? = null
    private val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Sets the error state of the verification code view.
     * When true, changes the background of all digit boxes to indicate an error.
     * 
     * @param value The error state to set
     */
    var hasError = false
        set(value) {
            // Only the backgrounds change; the entered digits are left as they are.
            field = value
            val codeViews = listOf(binding.code1, binding.code2, binding.code3, binding.code4)
            if (value) {
                codeViews.forEach { it.setBackgroundResource(R.drawable.bg_verification_code_error) }
            } else {
                codeViews.forEach { it.setBackgroundResource(R.drawable.bg_verification_code) }
            }
        }

    init {
        val codeViews = listOf(binding.code1, binding.code2, binding.code3, binding.code4)

        codeViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                showSoftInputFor(view)
            }

            view.filters = arrayOf(
                InputFilter { source, start, end, _, _, _ ->
                    when {
                        // A change longer than one character is treated as a paste: it is spread
                        // across all boxes and this box receives nothing, so no box ever holds
                        // more than one character.
                        end - start > 1 -> {
                            handlePastedText(source.toString(), codeViews)
                            ""
                        }

                        else -> source.filter { it.isDigit() }
                    }
                },
                InputFilter.LengthFilter(1)
            )

            view.keyListener = object : KeyListener {
                // Reports a numeric input type so the soft keyboard offers digits.
                override fun getInputType() = InputType.TYPE_CLASS_NUMBER

                private fun handleBackspace(
                    content: Editable?,
                    views: List<TextView>,
                    currentIndex: Int
                ): Boolean {
                    // Backspace empties the current box even if it is already empty, and then
                    // moves back one box.
                    content?.clear()
                    notifyCodeChanged(views)

                    // Move focus to previous input if available
                    if (currentIndex > 0) {
                        views[currentIndex - 1].requestFocus()
                    }
                    return true
                }

                private fun handleKeyCode(
                    keyCode: Int,
                    content: Editable?,
                    views: List<TextView>,
                    currentIndex: Int
                ): Boolean {
                    // Returning true for unhandled keys consumes them, so letters and other keys
                    // never reach the box.
                    return when (keyCode) {
                        KeyEvent.KEYCODE_DEL -> handleBackspace(content, views, currentIndex)
                        KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_NUMPAD_0 -> inputDigit(content, '0', views, currentIndex)
                        KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_NUMPAD_1 -> inputDigit(content, '1', views, currentIndex)
                        KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_NUMPAD_2 -> inputDigit(content, '2', views, currentIndex)
                        KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_NUMPAD_3 -> inputDigit(content, '3', views, currentIndex)
                        KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_NUMPAD_4 -> inputDigit(content, '4', views, currentIndex)
                        KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_NUMPAD_5 -> inputDigit(content, '5', views, currentIndex)
                        KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_NUMPAD_6 -> inputDigit(content, '6', views, currentIndex)
                        KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_NUMPAD_7 -> inputDigit(content, '7', views, currentIndex)
                        KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_NUMPAD_8 -> inputDigit(content, '8', views, currentIndex)
                        KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_NUMPAD_9 -> inputDigit(content, '9', views, currentIndex)
                        else -> true
                    }
                }

                private fun inputDigit(
                    content: Editable?,
                    number: Char,
                    views: List<TextView>,
                    currentIndex: Int
                ): Boolean {
                    // Clearing before appending replaces the existing digit, so typing over a
                    // filled box overwrites it.
                    content?.clear()
                    content?.append(number)
                    notifyCodeChanged(views)

                    // Move focus to the next input or finish input
                    if (currentIndex < views.size - 1) {
                        views[currentIndex + 1].requestFocus()
                    } else {
                        // When last digit is entered, remove focus and hide the keyboard
                        views[currentIndex].clearFocus()
                        inputMethodManager.hideSoftInputFromWindow(
                            views[currentIndex].windowToken,
                            0
                        )
                    }
                    return true
                }

                override fun onKeyDown(
                    view: View?,
                    text: Editable?,
                    keyCode: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Each listener carries its own box index, captured when the listeners are
                    // created in order.
                    return handleKeyCode(keyCode, text, codeViews, index)
                }


                // Key-up and other key events are always consumed, so only onKeyDown changes the
                // content.
                override fun onKeyUp(
                    view: View?,
                    editable: Editable?,
                    keyCode: Int,
                    event: KeyEvent?
                ): Boolean {

                    return true
                }


                override fun onKeyOther(view: View?, text: Editable?, event: KeyEvent?): Boolean {
                    return true
                }

                override fun clearMetaKeyState(view: View?, content: Editable?, states: Int) {
                    AppLog.log("")
                }
            }
        }
    }

    /**
     * Displays the soft keyboard for the given text view
     */
    private fun showSoftInputFor(view: TextView) {
        view.requestFocus()

        // SHOW_IMPLICIT is used, so the keyboard may not appear if the system declines an implicit
        // request.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Clears all digit boxes in the verification code view
     */
    @SuppressLint("SetTextI18n")
    fun clearCode() {
        val codeViews = listOf(binding.code1, binding.code2, binding.code3, binding.code4)

        // Setting text directly does not pass through the key listener, so onCodeChanged is not
        // invoked here.
        codeViews.forEach { it.text = "" }
    }

    /**
     * Handles pasted text by distributing characters to the digit boxes.
     * Only numeric characters are used, and at most 4 of them are taken.
     * 
     * @param text The text that was pasted
     * @param views The list of TextView elements representing digit boxes
     */
    private fun handlePastedText(
        text: String,
        views: List<TextView>,
    ) {
        // Non-digits are dropped first, so "12-34x5" yields "1234"; an input with no digits sets
        // nothing but still notifies.
        val numericChars = text.filter { it.isDigit() }.take(4)

        // Filling always starts from the first box, regardless of which box received the paste.
        numericChars.forEachIndexed { index, char ->
            views[index].text = char.toString()
        }

        notifyCodeChanged(views)

        when {
            // Focus goes to the first box the paste left unfilled; e.g. pasting "12" focuses the
            // third box.
            numericChars.length < views.size -> views[numericChars.length].requestFocus()
            else -> {
                // With all boxes filled, focus is cleared everywhere and the keyboard hidden, as
                // when the last digit is typed.
                views.forEach { _view ->
                    _view.clearFocus()
                }
                inputMethodManager.hideSoftInputFromWindow(views.last().windowToken, 0)
            }
        }
    }

    /**
     * Notifies the listener about code changes.
     * Calls the onCodeChanged callback with the current code and completion status.
     * 
     * @param textViews The list of TextView elements representing digit boxes
     */
    private fun notifyCodeChanged(textViews: List<TextView>) {
        // The code is the concatenation of box texts, so an empty box in the middle shortens it;
        // e.g. boxes "1", "", "3", "4" give "134", which is incomplete.
        val code = textViews.joinToString("") { it.text.toString() }
        // Completion relies on each box holding at most one character, so length equal to the box
        // count means every box is filled.
        val isCodeComplete = code.length == textViews.size
        onCodeChanged?.invoke(code, isCodeComplete)
    }
}
