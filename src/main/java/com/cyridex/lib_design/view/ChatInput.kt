/*
 * A composite chat input view that combines a text field, an end icon that switches between voice
 * and clear, a suffix button, an add button and an image settings button, and forwards their
 * clicks to nullable callback properties. Styled attributes set the hint, the text, the stroke,
 * the save state and the inverted colors in init, and a text watcher keeps the end icon in step
 * with the field's content. The suffix button's state comes from inProgress and progressStoppable
 * together: idle means send, in progress means a looping Lottie animation, and stoppable means a
 * stop icon whose click calls onStopClicked.
 */
package com.cyridex.lib_design.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import androidx.core.view.updateLayoutParams
import app.ui.dp
import app.ui.activate
import app.ui.deactivate
import app.res2.R
import com.cyridex.lib_design.databinding.ViewInputBinding
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

/**
 * The lint warning is suppressed because the edit text gets a touch listener that never calls
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding inflates its layout directly into this ConstraintLayout, which is passed as the
     * parent.
     */
    private val binding: ViewInputBinding = ViewInputBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    /**
     * This is read from the inverted attribute and is used both in init and in the text watcher to
     * choose the inverted voice icon when the field is empty.
     */
    private var altEndIcon: Boolean = false

    var onVoiceClicked: (() -> Unit)? = null

    var onSendClicked: ((String) -> Unit)? = null

    var onStopClicked: (() -> Unit)? = null

    var onImageSettingsClicked: (() -> Unit)? = null

    var onAddClicked: (() -> Unit)? = null

    var onClearClicked: (() -> Unit)? = null

    /**
     * This is invoked with true on every touch of the edit text, not only the first one.
     */
    var onActivatedListener: ((Boolean) -> Unit?)? = null

    var onTextEntered: ((String?) -> Unit?)? = null

    var hint: String? = null
        set(value) {
            field = value
            // A null hint is shown as an empty hint.
            binding.inputEditText.hint = value.orEmpty()
        }

    var inProgress: Boolean = false
        set(value) {
            val old = field
            field = value
            if (old != value) {
                // The end icon is hidden only while in progress with an empty field. For example,
                // with inProgress true and no text, the result is false || false, which is false.
                binding.inputLayout.setEndIconVisible(binding.inputEditText.text.isNullOrEmpty().not() || !value)

                if (field) {
                    // The composition loads asynchronously, so the state is checked again in the
                    // callback. If progress ended or became stoppable in the meantime, the
                    // animation is not applied.
                    LottieCompositionFactory.fromAsset(context, "button_progress.json").addListener { composition ->
                        if (inProgress && !progressStoppable) {
                            binding.applyProgressAnimation(composition)
                        }
                    }
                } else {
                    // If progressStoppable was true, this runs its setter, which restores the send
                    // tint and sets enabled from the text.
                    progressStoppable = false
                    binding.suffixButton.setIconResource(R.drawable.ic_send)
                }
            }
        }

    var progressStoppable: Boolean = false
        set(value) {
            val old = field
            field = value
            if (old != value) {
                binding.suffixButton.apply {
                    if (value) {
                        // The stop icon and tint replace any running progress animation. Enabled
                        // is left unchanged.
                        setIconResource(R.drawable.ic_stop)
                        backgroundTintList = ContextCompat.getColorStateList(
                            context, R.color.chat_input_stop_tint
                        )
                    } else {
                        // The button is enabled only when the field has text, and this runs only
                        // when progressStoppable changes from true to false.
                        isEnabled = binding.inputEditText.text.isNullOrEmpty().not()
                        setIconResource(R.drawable.ic_send)
                        backgroundTintList = ContextCompat.getColorStateList(context, R.color.chat_input_send_tint)
                    }
                }
            }
        }

    var buttonEnabled: Boolean = true
        set(value) {
            field = value
            // Setting this directly can be overridden later by the progressStoppable setter, which
            // sets enabled from whether the field has text.
            binding.suffixButton.also { it.isEnabled = value }
        }

    var addButtonVisible: Boolean = false
        set(value) {
            field = value
            binding.addButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    var addToggleOn: Boolean = false
        set(value) {
            field = value
            // The icon is rotated 45 degrees while the toggle is on and back to 0 when it is off.
            binding.addButton.rotation = if (value) 45f else 0f
        }

    var imageSettingsVisible: Boolean = true
        set(value) {
            field = value
            binding.imageSettingButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    // Shows the looping progress animation as the button icon
    private fun ViewInputBinding.applyProgressAnimation(composition: LottieComposition) {
        // The size is set explicitly for the animated drawable. setIconResource in the other
        // branches does not reset it.
        suffixButton.iconSize = 24.dp
        suffixButton.setIcon(LottieDrawable().apply {
            setComposition(composition)
            playAnimation()
            // With an infinite repeat count, the animation runs until the icon is replaced.
            repeatCount = ValueAnimator.INFINITE
        })
    }

    /**
     * The getter always reads the live field content, so text the user types is returned and the
     * stored backing value never is.
     */
    var text: String? = null
        get() = binding.inputEditText.text?.toString()
        set(value) {
            field = value
            binding.inputEditText.setText(value.orEmpty())
        }

    init {
        clipChildren = false
        clipToPadding = false
        context.obtainStyledAttributes(attrs, R.styleable.ChatInput).use { array ->
            hint = array.getString(R.styleable.ChatInput_hint)
            // The initial text is set before the TextWatcher is added, so the watcher does not
            // fire for it. That is why the end icon is chosen explicitly below.
            text = array.getString(R.styleable.ChatInput_text)
            buttonEnabled = array.getBoolean(R.styleable.ChatInput_buttonEnabled, true)
            binding.inputEditText.isSaveEnabled =
                array.getBoolean(R.styleable.ChatInput_saveEnabled, true)
            val useBorder = array.getBoolean(R.styleable.ChatInput_withStroke, false)
            // Without a stroke, both widths are set to 0 so the box shows no border whether
            // focused or not.
            if (useBorder) {
                val dim = resources.getDimensionPixelSize(R.dimen.chat_input_stroke_width)
                binding.inputLayout.boxStrokeWidth = dim
                binding.inputLayout.boxStrokeWidthFocused = dim
            } else {
                binding.inputLayout.boxStrokeWidth = 0
                binding.inputLayout.boxStrokeWidthFocused = 0
            }
            // The inverted flag switches the hint color and the voice icon variant. The clear icon
            // is the same in both modes.
            altEndIcon = array.getBoolean(R.styleable.ChatInput_inverted, false)
            if (altEndIcon) {
                binding.inputEditText.setHintTextColor(ContextCompat.getColor(context, R.color.chat_input_hint_inverted))
                binding.inputLayout.setEndIconDrawable(
                    if (text.isNullOrEmpty()) {
                        R.drawable.ic_voice_inverted
                    } else R.drawable.ic_clear
                )
            } else {
                binding.inputEditText.setHintTextColor(ContextCompat.getColor(context, R.color.chat_input_hint))
                binding.inputLayout.setEndIconDrawable(
                    if (text.isNullOrEmpty()) {
                        R.drawable.ic_voice
                    } else R.drawable.ic_clear
                )
            }
        }
        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Callers are notified before the end icon is updated, and this happens on every
                // edit, including programmatic ones such as clearText.
                onTextEntered?.invoke(s?.toString())
                binding.inputLayout.setEndIconDrawable(
                    if (s?.isEmpty() == false) {
                        R.drawable.ic_clear
                    } else if (altEndIcon) {
                        R.drawable.ic_voice_inverted
                    } else {
                        R.drawable.ic_voice
                    }
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {

            }
        })
        binding.inputLayout.setEndIconOnClickListener {
            // An empty field means the icon acts as voice input. Otherwise the icon clears the
            // field, which triggers the watcher to switch back to the voice icon, and then
            // onClearClicked is called.
            if (binding.inputEditText.text.isNullOrEmpty()) {
                onVoiceClicked?.invoke()
            } else {
                clearText()
                onClearClicked?.invoke()
            }
        }
        binding.inputEditText.setOnTouchListener { _, _ ->
            onActivatedListener?.invoke(true)
            // Returning true consumes the touch, so the edit text's own touch handling, such as
            // moving the cursor or taking focus, runs only while no listener is set.
            onActivatedListener != null
        }
        setupSendButton()
        binding.imageSettingButton.setOnClickListener {
            onImageSettingsClicked?.invoke()
        }
        binding.addButton.setOnClickListener {
            onAddClicked?.invoke()
        }
        // The end icon view is looked up by its resource name at runtime, and runCatching ignores
        // a failed lookup or a failed cast of its layout params.
        runCatching {
            // Align this inner view of the input layout to the top
            binding.inputLayout.findViewById<View>(resources.getIdentifier("text_input_end_icon", "id", context.packageName))?.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.TOP
            }
        }
    }

    private fun setupSendButton() {
        binding.suffixButton.setOnClickListener {
            onSendButtonClick(it)
        }
    }

    private fun onSendButtonClick(view: View) {
        val text = binding.inputEditText.text.toString()
        // While in progress, a click calls onStopClicked only if the progress is stoppable.
        // Otherwise the click does nothing.
        if (!inProgress) {
            onSendClicked?.invoke(text)
        } else if (progressStoppable) {
            onStopClicked?.invoke()
        }
    }

    fun showKeyboard() {
        binding.inputEditText.activate()
    }

    fun hideKeyboard() {
        binding.inputEditText.deactivate()
    }

    fun insertText(s: String) {
        // The text is inserted at the selection start without replacing any selected range.
        binding.inputEditText.text?.insert(binding.inputEditText.selectionStart, s)
    }

    fun clearText() {
        // Setting null leaves an empty field and fires the text watcher.
        binding.inputEditText.setText(null)
    }

}
