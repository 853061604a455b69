/*
 * Builds the second onboarding screen. setupViews gives the three card labels sized icons and the
 * three dividers fading backgrounds, then paints the annotated part of the title with a vertical
 * gradient. Each time the fragment resumes, the three constraint groups slide in from alternating
 * screen edges, each group starting 200 ms after the one before. The view model has no state or
 * actions, so the screen is built from resources alone.
 */
package feature.onboarding.step2

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.databinding.FragmentStep2Binding
import onboarding.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R as ResourcesR
import ui.EdgeFadeDrawable
import app.ui.dp

class Step2Fragment : BaseFragment<Step2Contract.Step2ViewState, Step2Contract.Step2Action>(
    R.layout.fragment_step2,
) {

    override val binding: FragmentStep2Binding by viewBinding(FragmentStep2Binding::bind)

    override val viewModel: Step2Contract by viewModel()

    override fun setupViews() {
        super.setupViews()
        setupIcons()
        setupBackgrounds()
        setupGradientText()
    }

    override fun onResume() {
        super.onResume()
        startEntranceAnimations()
    }

    fun setupGradientText() {
        val titleText = binding.titleText
        // The title resource must contain annotation markup so that getText returns a
        // SpannedString; a plain string would make this cast throw a ClassCastException.
        val spannedString = getText(ResourcesR.string.onboarding_step2_title) as SpannedString

        // Извлекаем аннотации, чтобы найти слово "ai"
        val annotations = spannedString.getSpans(
            0,
            spannedString.length,
            Annotation::class.java,
        )

        // The builder copies the text and its existing spans, so start and end taken from the
        // original string point to the same characters here.
        val spannableString = SpannableStringBuilder(spannedString)

        for (annotation in annotations) {
            val start = spannedString.getSpanStart(annotation)
            val end = spannedString.getSpanEnd(annotation)

            // Если аннотация с id="ai", применяем градиент
            if (annotation.key == "id" && annotation.value == "ai") {
                val gradientSpan = object : CharacterStyle() {
                    override fun updateDrawState(tp: TextPaint) {
                        val bounds = Rect()
                        // The bounds are measured on every draw with the paint's current size, so
                        // the gradient follows changes in text size.
                        tp.getTextBounds(spannedString.toString(), start, end, bounds)
                        // The gradient runs vertically from y equal to the bounds height, which
                        // holds the first color, to y = 0, which holds the second; CLAMP extends
                        // the end colors beyond that range.
                        val shader = LinearGradient(
                            0f, bounds.height().toFloat(),
                            0f, 0f,
                            intArrayOf(
                                "#0fbf89".toColorInt(),
                                "#22e1be".toColorInt(),
                            ),
                            null,
                            Shader.TileMode.CLAMP,
                        )
                        tp.shader = shader
                    }
                }

                spannableString.setSpan(
                    gradientSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }

        // Устанавливаем получившийся текст (с градиентом)
        titleText.text = spannableString
    }

    fun setupIcons() {
        // Иконка для первой карточки
        binding.label1.apply {
            // setCompoundDrawables uses the drawable's own bounds, so setBounds must run first; if
            // getDrawable returns null, the label gets no icon.
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_step2_card1)
            if (drawable != null) {
                drawable.setBounds(0, 0, 20.dp, 20.dp)
                setCompoundDrawables(drawable, null, null, null)
            }
        }

        // Иконка для второй карточки
        binding.label2.apply {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_step2_card2)
            if (drawable != null) {
                // The second icon is 22 dp wide, while the other two labels use 20 dp square
                // icons.
                drawable.setBounds(0, 0, 22.dp, 20.dp)
                setCompoundDrawables(drawable, null, null, null)
            }
        }

        // Иконка для третьей карточки
        binding.label3.apply {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_step2_card3)
            if (drawable != null) {
                drawable.setBounds(0, 0, 20.dp, 20.dp)
                setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    fun setupBackgrounds() {
        // Each divider gets its own drawable instance; the stops make it transparent at both ends
        // and solid black from 25% to 75% of the gradient.
        binding.dividerTop.background = EdgeFadeDrawable(
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK,
                Color.BLACK,
                Color.TRANSPARENT,
            ),
            floatArrayOf(0.0f, 0.25f, 0.75f, 1.0f),
            12.dp,
            8.dp,
        )

        binding.dividerMiddle.background = EdgeFadeDrawable(
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK,
                Color.BLACK,
                Color.TRANSPARENT,
            ),
            floatArrayOf(0.0f, 0.25f, 0.75f, 1.0f),
            12.dp,
            8.dp,
        )

        binding.dividerBottom.background = EdgeFadeDrawable(
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK,
                Color.BLACK,
                Color.TRANSPARENT,
            ),
            floatArrayOf(0.0f, 0.25f, 0.75f, 1.0f),
            12.dp,
            8.dp,
        )
    }

    /**
     * This runs from onResume, so the slide-in replays on every resume, not only the first time
     * the screen appears. On a 1080 px wide screen, group 1 views start at -1080 px and group 2
     * views at 1080 px, and all of them reach 0 over 500 ms.
     */
    fun startEntranceAnimations() {
        // Анимация для карточек группы 1 (выезжают слева)
        binding.group1.visibility = View.GONE
        // group1 is hidden first and made visible again inside the loop, so a group with no
        // referenced ids stays GONE.
        binding.group1.referencedIds.forEach { id ->
            val view = binding.root.requireViewById<View>(id)
            val startX = -resources.displayMetrics.widthPixels.toFloat()
            // Setting translationX before the animator starts keeps the view off-screen during any
            // start delay instead of showing it at its final position.
            view.translationX = startX
            binding.group1.visibility = View.VISIBLE

            ObjectAnimator.ofFloat(view, "translationX", startX, 0f).apply {
                duration = 500
                startDelay = 0
                start()
            }
        }

        // Анимация для карточек группы 2 (выезжают справа)
        binding.group2.referencedIds.forEach { id ->
            val view = binding.root.requireViewById<View>(id)
            val startX = resources.displayMetrics.widthPixels.toFloat()
            view.translationX = startX
            // Groups 2 and 3 are not hidden first; setting VISIBLE on a Group also applies to the
            // views it references.
            binding.group2.visibility = View.VISIBLE

            ObjectAnimator.ofFloat(view, "translationX", startX, 0f).apply {
                duration = 500
                // Delays of 0, 200 and 400 ms stagger the groups, so the last group finishes 900
                // ms after the call.
                startDelay = 200
                start()
            }
        }

        // Анимация для карточек группы 3 (выезжают слева)
        binding.group3.referencedIds.forEach { id ->
            val view = binding.root.requireViewById<View>(id)
            val startX = -resources.displayMetrics.widthPixels.toFloat()
            view.translationX = startX
            binding.group3.visibility = View.VISIBLE

            ObjectAnimator.ofFloat(view, "translationX", startX, 0f).apply {
                duration = 500
                startDelay = 400
                start()
            }
        }
    }
}
