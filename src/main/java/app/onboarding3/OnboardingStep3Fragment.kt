/*
 * Shows the third onboarding screen. setupViews attaches sized icons to two text views, then
 * styles the answer and title texts from annotated string resources. Each styling method reads the
 * Annotation spans, copies the text into a SpannableStringBuilder and adds a span over each range
 * tagged id=answer or id=ai. GradientSpan paints its range with a two-color vertical gradient.
 */
package app.onboarding3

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
import android.text.style.TextAppearanceSpan
import app.base.presentation.BaseFragment
import app.onboarding3.Step3Contract.Step3Action
import app.onboarding3.Step3Contract.Step3ViewState
import app.res2.R
import app.ui.dp
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.databinding.FragmentStep3Binding
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingStep3Fragment :
    BaseFragment<Step3ViewState, Step3Action>(R.layout.fragment_step_3) {
    override val binding by viewBinding(FragmentStep3Binding::bind)
    private val step3ViewModel: Step3Contract by viewModel()

    override val viewModel get() = step3ViewModel

    override fun setupViews() {
        super.setupViews()
        with(binding) {
            val drawable1 = androidx.core.content.ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_search_web
            )
            // setCompoundDrawables draws with the drawable's current bounds rather than its
            // intrinsic size, so setBounds must run first. Each icon is 20.dp wide and 18.dp tall,
            // and a null drawable is skipped.
            if (drawable1 != null) {
                drawable1.setBounds(
                    0, 0, 20.dp, 18.dp
                )
                searchWebText.setCompoundDrawables(drawable1, null, null, null)
            }
            val drawable2 = androidx.core.content.ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_generate_images
            )
            if (drawable2 != null) {
                drawable2.setBounds(
                    0, 0, 20.dp, 18.dp
                )
                generateImagesText.setCompoundDrawables(drawable2, null, null, null)
            }
        }
        applyAnswerStyle()
        applyGradientToAiLink()
    }

    fun applyAnswerStyle() {
        with(binding) {

            // The cast needs the resource to carry markup so that getText returns a SpannedString;
            // a plain string would throw ClassCastException. Spans are looked up in the original s
            // and applied to the builder copy, whose text and offsets are the same.
            val s = getText(R.string.onboarding_3_answer) as SpannedString
            val annotations: Array<Annotation> = s
                .getSpans(0, s.length, Annotation::class.java)
            val spannableString = SpannableStringBuilder(s)
            for (annotation in annotations) {
                val annotationStart = s.getSpanStart(annotation)
                val annotationEnd = s.getSpanEnd(annotation)
                // Only annotations with key id and value answer are styled. Other annotations are
                // copied into the builder but gain no extra span.
                if (annotation.key.equals("id")) {
                    if (annotation.value.equals("answer")) {
                        spannableString.setSpan(
                            TextAppearanceSpan(requireContext(), R.style.onboarding_3_answer_bold),
                            annotationStart,
                            annotationEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            answerText.text = spannableString
        }
    }

    private fun applyGradientToAiLink() {
        with(binding) {
            val s = getText(R.string.onboarding_3_title) as SpannedString
            val annotations: Array<Annotation> = s
                .getSpans(0, s.length, Annotation::class.java)
            val spannableString = SpannableStringBuilder(s)
            for (annotation in annotations) {
                val annotationStart = s.getSpanStart(annotation)
                val annotationEnd = s.getSpanEnd(annotation)
                if (annotation.key.equals("id")) {
                    if (annotation.value.equals("ai")) {
                        // The span receives the source string and its range so it can measure
                        // exactly that text when it is drawn.
                        spannableString.setSpan(
                            GradientSpan(s, annotationStart, annotationEnd),
                            annotationStart,
                            annotationEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            titleText.text = spannableString
        }
    }

    /**
     * Custom span to apply a vertical linear gradient.
     */
    class GradientSpan(private val string: SpannedString, private val start: Int, private val end: Int,) : CharacterStyle() {
        /**
         * Runs each time the range is drawn. It measures the annotated characters with the current
         * paint and then replaces the paint's shader, so a change in text size is picked up on
         * every draw.
         */
        override fun updateDrawState(tp: TextPaint) {
            val bounds = Rect()
            tp.getTextBounds(string.toString(), start, end, bounds)
            // Both x values are 0, so the color changes only along y: the first color sits at y
            // equal to the measured height and the second at y = 0. CLAMP extends the end colors
            // beyond that range; for text 40px tall, the gradient spans 0 to 40.
            val horizontalGradient = LinearGradient(
                0f,  // x0 - start x
                bounds.height().toFloat(),  // y0 - start y (bottom)
                0f,  // x1 - end x
                0f,  // y1 - end y (top)
                intArrayOf(Color.parseColor("#0fbf89"), Color.parseColor("#22e1be")),
                null,
                Shader.TileMode.CLAMP
            )
            tp.shader = horizontalGradient
        }
    }
}
