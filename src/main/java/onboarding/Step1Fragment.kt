/*
 * Drives the visuals of the Step1 screen: it pads a top icon below any display cutout, colors two
 * text views with a horizontal gradient, loops a light band across a label's background, and plays
 * a timed entrance sequence. setupViews starts each piece. Any piece that needs measured sizes
 * waits for its view's first layout pass if that view is not laid out yet. After a 1500 ms pause,
 * mainHeading and bodyText slide in from opposite sides, and the end of the right-hand slide calls
 * animateEntrance, which fades in captions and icons and then pops five icons in one after
 * another, each with a pulse. Animator references are kept in fields so onDestroyView can stop
 * them, and the chained callbacks check isAdded before starting the next step.
 */
package onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.base.presentation.BaseFragment
import app.res2.R
import app.ui.dp
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.databinding.FragmentStep1Binding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen driven by Step1ViewModel through BaseFragment; the only state it reacts to is the
 * caption's line limit in onState, and everything else is view animation started from setupViews.
 */
class Step1Fragment : BaseFragment<Step1ViewModel.Step1ViewState, Step1ViewModel.Step1Action>(R.layout.fragment_step1) {
    override val binding by viewBinding(FragmentStep1Binding::bind)
    /**
     * Non-null alias for the delegated binding, read by every method below.
     */
    private val viewBinding: FragmentStep1Binding get() = binding

    override val viewModel by viewModel<Step1ViewModel>()

    /**
     * Looping sweep behind labelText; kept in a field so the layout listener in
     * startPoweredByGptAnimation can start it later and onDestroyView can end it.
     */
    private var poweredByGptAnimator: ValueAnimator? = null

    /**
     * Handles for the animations started by animateEntrance, kept so onDestroyView can cancel them
     * and clear their listeners; View.animate() returns the same animator object each time for a
     * given view, so each field keeps pointing at that view's animator.
     */
    private var usersCountLabelAnimator: ViewPropertyAnimator? = null
    private var happyUsersAnimator: ViewPropertyAnimator? = null
    private var leftOliveAnimator: ViewPropertyAnimator? = null
    private var rightOliveAnimator: ViewPropertyAnimator? = null
    /**
     * Each star field is reassigned at every stage of its pop, grow and shrink chain; because
     * animate() on the same view returns the same object, the field still refers to that view's
     * animator after each reassignment.
     */
    private var star1Animator: ViewPropertyAnimator? = null
    private var star2Animator: ViewPropertyAnimator? = null
    private var star3Animator: ViewPropertyAnimator? = null
    private var star4Animator: ViewPropertyAnimator? = null
    private var star5Animator: ViewPropertyAnimator? = null

    /**
     * Each step below that needs measured widths defers itself until its own view is laid out, so
     * none of them relies on another having run first.
     */
    override fun setupViews() {
        super.setupViews()

        applyInsetsListener()
        setupLayoutAnimations()
        // Starts the label sweep loop, which plays a 2000 ms pass and then waits 2000 ms before
        // the next one.
        startPoweredByGptAnimation()
        applyGradientToHeadline()
    }

    /**
     * Pads thirdIcon's top by the display cutout's safe inset whenever window insets are
     * dispatched to it; only the top padding changes, and left, right and bottom are copied back
     * as they are.
     */
    private fun applyInsetsListener() {
        val logo = viewBinding.thirdIcon
        ViewCompat.setOnApplyWindowInsetsListener(logo) { view, insets ->
            applyTopInsetPadding(view, insets)
        }
    }

    private fun applyTopInsetPadding(logoView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val cutout: DisplayCutoutCompat? = insets.displayCutout
        // With no cutout the top padding becomes 0, so any top padding set in the layout is
        // replaced rather than added to; for example, a safe inset of 84 px gives exactly 84 px,
        // not the layout padding plus 84.
        val cutoutTop = cutout?.safeInsetTop ?: 0

        logoView.setPadding(
            logoView.paddingLeft,
            cutoutTop,
            logoView.paddingRight,
            logoView.paddingBottom,
        )

        // The insets are handed back unchanged, not consumed.
        return insets
    }

    /**
     * Update callback of the sweep animator: turns its 0..1 progress into a new background bitmap
     * for labelText on every frame.
     */
    private fun updateGradientBackground(
        backgroundPaint: Paint,
        gradientPaint: Paint,
        animation: ValueAnimator,
    ) {
        // The cast holds because the animator is built with ValueAnimator.ofFloat(0f, 1f), so the
        // value runs from 0 to 1.
        val progress = animation.animatedValue as Float
        val gradientDrawable =
            createGradientBackground(
                width = viewBinding.labelText.width,
                height = viewBinding.labelText.height,
                backgroundPaint = backgroundPaint,
                gradientPaint = gradientPaint,
                progress = progress,
            )
        // Null means labelText currently has a zero width or height; the previous background is
        // then left in place for this frame.
        if (gradientDrawable != null) {
            viewBinding.labelText.background = gradientDrawable
        }
    }

    /**
     * Both steps act on mainHeading: one replaces its text with a gradient span and the other
     * slides it in; neither reads the other's result.
     */
    private fun setupLayoutAnimations() {
        applyGradientToSubtitle()
        slideOlivesIn()
    }

    /**
     * Runs once, from the end of the right-hand slide in slideOlivesIn. Timeline from the call:
     * secondCaption and headingText fade in over 0–250 ms; secondIcon and fourthIcon fade and
     * scale to full size over 250–500 ms; fifthIcon to ninthIcon pop in at 500, 650, 800, 950 and
     * 1100 ms, for 150 ms each. Each of those five then pulses: 600 ms after its pop ends it grows
     * to 1.2 over 100 ms, then 200 ms later it shrinks back to 1 over 100 ms. For fifthIcon that
     * is pop 500–650, grow 1250–1350 and shrink 1550–1650.
     */
    private fun animateEntrance() {
        // Анимация появления "secondCaption"
        usersCountLabelAnimator =
            viewBinding.secondCaption
                .animate()
                .alpha(1f)
                .setDuration(250)
        usersCountLabelAnimator?.start()

        // Анимация появления "headingText"
        happyUsersAnimator =
            viewBinding.headingText
                .animate()
                .alpha(1f)
                .setDuration(250)
        happyUsersAnimator?.start()

        // Left olive
        leftOliveAnimator =
            viewBinding.secondIcon
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(250)
                .setDuration(250)
        // With their 250 ms start delay, the two side icons begin just as the two 250 ms fades
        // above end, and they finish at 500 ms, when fifthIcon begins.
        leftOliveAnimator?.start()

        // Right olive
        rightOliveAnimator =
            viewBinding.fourthIcon
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(250)
                .setDuration(250)
        rightOliveAnimator?.start()

        // First star
        star1Animator =
            viewBinding.fifthIcon
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(500)
                .setDuration(150)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // The pulse is chained from this end callback; the isAdded check stops
                            // the chain once the fragment is no longer attached.
                            if (!isAdded) return

                            // Анимируем увеличение первой звезды с обратным возвратом
                            star1Animator =
                                viewBinding.fifthIcon
                                    .animate()
                                    .scaleX(1.2f)
                                    .scaleY(1.2f)
                                    .setStartDelay(600)
                                    .setDuration(100)
                                    .setListener(
                                        object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animation: Animator) {}

                                            override fun onAnimationEnd(animation: Animator) {
                                                // Same guard for the last step of the chain: a
                                                // detached fragment gets no shrink-back.
                                                if (!isAdded) return

                                                // Обратно к нормальному размеру
                                                star1Animator =
                                                    viewBinding.fifthIcon
                                                        .animate()
                                                        .scaleX(1f)
                                                        .scaleY(1f)
                                                        .setStartDelay(200)
                                                        .setDuration(100)
                                                        .setListener(null)
                                                // The setListener(null) above is needed: animate()
                                                // returns the same animator object for fifthIcon and
                                                // its listener stays set until replaced, so keeping
                                                // the grow listener would make the end of this
                                                // shrink start another grow, and the view would
                                                // pulse forever.
                                                star1Animator?.start()
                                            }

                                            override fun onAnimationCancel(animation: Animator) {}

                                            override fun onAnimationRepeat(animation: Animator) {}
                                        },
                                    )
                            // Setting a new listener on the shared animator replaces the pop
                            // listener, so this outer callback is not entered again when the grow
                            // ends.
                            star1Animator?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
        // Only the pop is started here; the grow and shrink follow through the listener chain.
        star1Animator?.start()

        // Second star
        star2Animator =
            viewBinding.sixthIcon
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(650)
                .setDuration(150)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Same pop, grow and shrink chain as fifthIcon, shifted by 150 ms:
                            // sixthIcon pops in over 650–800, grows over 1400–1500 and shrinks
                            // over 1700–1800.
                            if (!isAdded) return

                            // Анимируем увеличение второй звезды с обратным возвратом
                            star2Animator =
                                viewBinding.sixthIcon
                                    .animate()
                                    .scaleX(1.2f)
                                    .scaleY(1.2f)
                                    .setStartDelay(600)
                                    .setDuration(100)
                                    .setListener(
                                        object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animation: Animator) {}

                                            override fun onAnimationEnd(animation: Animator) {
                                                if (!isAdded) return

                                                // Обратно к нормальному размеру
                                                star2Animator =
                                                    viewBinding.sixthIcon
                                                        .animate()
                                                        .scaleX(1f)
                                                        .scaleY(1f)
                                                        .setStartDelay(200)
                                                        .setDuration(100)
                                                        .setListener(null)
                                                // Listener cleared for the same reason as
                                                // fifthIcon's shrink, which ends the chain here.
                                                star2Animator?.start()
                                            }

                                            override fun onAnimationCancel(animation: Animator) {}

                                            override fun onAnimationRepeat(animation: Animator) {}
                                        },
                                    )
                            star2Animator?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
        // Started together with the others; the differing start delays alone stagger the pops.
        star2Animator?.start()

        // Third star
        star3Animator =
            viewBinding.seventhIcon
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(800)
                .setDuration(150)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // seventhIcon follows the same chain: pop 800–950, grow 1550–1650,
                            // shrink 1850–1950.
                            if (!isAdded) return

                            // Анимируем увеличение третьей звезды с обратным возвратом
                            star3Animator =
                                viewBinding.seventhIcon
                                    .animate()
                                    .scaleX(1.2f)
                                    .scaleY(1.2f)
                                    .setStartDelay(600)
                                    .setDuration(100)
                                    .setListener(
                                        object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animation: Animator) {}

                                            override fun onAnimationEnd(animation: Animator) {
                                                if (!isAdded) return

                                                // Обратно к нормальному размеру
                                                star3Animator =
                                                    viewBinding.seventhIcon
                                                        .animate()
                                                        .scaleX(1f)
                                                        .scaleY(1f)
                                                        .setStartDelay(200)
                                                        .setDuration(100)
                                                        .setListener(null)
                                                // Clearing the listener ends seventhIcon's chain
                                                // after the shrink.
                                                star3Animator?.start()
                                            }

                                            override fun onAnimationCancel(animation: Animator) {}

                                            override fun onAnimationRepeat(animation: Animator) {}
                                        },
                                    )
                            star3Animator?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
        star3Animator?.start()

        // Fourth star
        star4Animator =
            viewBinding.eighthIcon
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(950)
                .setDuration(150)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // eighthIcon follows the same chain: pop 950–1100, grow 1700–1800,
                            // shrink 2000–2100.
                            if (!isAdded) return

                            // Анимируем увеличение четвёртой звезды с обратным возвратом
                            star4Animator =
                                viewBinding.eighthIcon
                                    .animate()
                                    .scaleX(1.2f)
                                    .scaleY(1.2f)
                                    .setStartDelay(600)
                                    .setDuration(100)
                                    .setListener(
                                        object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animation: Animator) {}

                                            override fun onAnimationEnd(animation: Animator) {
                                                if (!isAdded) return

                                                // Обратно к нормальному размеру
                                                star4Animator =
                                                    viewBinding.eighthIcon
                                                        .animate()
                                                        .scaleX(1f)
                                                        .scaleY(1f)
                                                        .setStartDelay(200)
                                                        .setDuration(100)
                                                        .setListener(null)
                                                // Clearing the listener ends eighthIcon's chain
                                                // after the shrink.
                                                star4Animator?.start()
                                            }

                                            override fun onAnimationCancel(animation: Animator) {}

                                            override fun onAnimationRepeat(animation: Animator) {}
                                        },
                                    )
                            star4Animator?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
        star4Animator?.start()

        // Fifth star
        star5Animator =
            viewBinding.ninthIcon
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(1100)
                .setDuration(150)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // ninthIcon is last: pop 1100–1250, grow 1850–1950, shrink 2150–2250,
                            // so the whole entrance sequence settles 2250 ms after animateEntrance
                            // is called.
                            if (!isAdded) return

                            // Анимируем увеличение пятой звезды с обратным возвратом
                            star5Animator =
                                viewBinding.ninthIcon
                                    .animate()
                                    .scaleX(1.2f)
                                    .scaleY(1.2f)
                                    .setStartDelay(600)
                                    .setDuration(100)
                                    .setListener(
                                        object : Animator.AnimatorListener {
                                            override fun onAnimationStart(animation: Animator) {}

                                            override fun onAnimationEnd(animation: Animator) {
                                                if (!isAdded) return

                                                // Обратно к нормальному размеру
                                                star5Animator =
                                                    viewBinding.ninthIcon
                                                        .animate()
                                                        .scaleX(1f)
                                                        .scaleY(1f)
                                                        .setStartDelay(200)
                                                        .setDuration(100)
                                                        .setListener(null)
                                                // Clearing the listener ends the last chain; nothing
                                                // is scheduled after this shrink.
                                                star5Animator?.start()
                                            }

                                            override fun onAnimationCancel(animation: Animator) {}

                                            override fun onAnimationRepeat(animation: Animator) {}
                                        },
                                    )
                            star5Animator?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
        star5Animator?.start()
    }

    /**
     * Slides mainHeading in from the left and bodyText in from the right, 1500 ms after the root
     * is measured, and hands off to animateEntrance when the right-hand slide ends. Widths are
     * zero before layout, so if the root has not been laid out or has a layout pending, the work
     * waits for the root's next layout change; otherwise it runs at once. Both branches run the
     * same steps.
     */
    private fun slideOlivesIn() {
        val root = viewBinding.root

        if (!root.isLaidOut || root.isLayoutRequested) {
            root.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the setup runs once and not on every later layout of
                        // the root.
                        root.removeOnLayoutChangeListener(this)

                        // config left text start position
                        val leftTextWidth = viewBinding.mainHeading.width.toFloat()
                        // The heading is parked at twice its width to the left, so it stays out of
                        // view during the 1500 ms wait; for example, a width of 300 px gives a
                        // translationX of -600, and when the animator starts it sets the view to
                        // -300 and eases it to 0 over 500 ms.
                        viewBinding.mainHeading.translationX = - 2 * leftTextWidth

                        // animate left text
                        val leftAnimator =
                            ObjectAnimator
                                .ofFloat(
                                    viewBinding.mainHeading,
                                    "translationX",
                                    -leftTextWidth,
                                    0f,
                                ).apply {
                                    duration = 500
                                    // Decelerating motion: the view moves fastest at the start and
                                    // slows as it reaches 0.
                                    interpolator = DecelerateInterpolator()
                                }

                        // config right text start position
                        val rightTextWidth = viewBinding.bodyText.width.toFloat()
                        // Mirror of the left side: a width of 280 px parks bodyText at +560, then
                        // it animates from +280 to 0.
                        viewBinding.bodyText.translationX = 2 * rightTextWidth

                        // animate right text
                        val rightAnimator =
                            ObjectAnimator
                                .ofFloat(
                                    viewBinding.bodyText,
                                    "translationX",
                                    rightTextWidth,
                                    0f,
                                ).apply {
                                    duration = 500
                                    interpolator = DecelerateInterpolator()
                                    addListener(
                                        object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                // Only this animator triggers animateEntrance; both
                                                // slides run 500 ms from the same start, so its end
                                                // marks the end of both. The checks skip the
                                                // entrance if the fragment or its view is gone by
                                                // then.
                                                if (!isAdded || view == null) return
                                                animateEntrance()
                                            }
                                        },
                                    )
                                }

                        // This uses the view lifecycle scope, so the delay is tied to this view
                        // rather than to the fragment.
                        viewLifecycleOwner.lifecycleScope.launch {
                            // If the view is destroyed before the 1500 ms pass, the coroutine is
                            // cancelled and neither slide starts, so animateEntrance never runs.
                            delay(1500L)
                            leftAnimator.start()
                            rightAnimator.start()
                        }
                    }
                },
            )
        } else {
            // config left text start position
            val leftTextWidth = viewBinding.mainHeading.width.toFloat()
            // Same setup as the deferred branch, run now because the root already has its measured
            // size.
            viewBinding.mainHeading.translationX = - 2 * leftTextWidth

            // animate left text
            val leftAnimator =
                ObjectAnimator
                    .ofFloat(
                        viewBinding.mainHeading,
                        "translationX",
                        -leftTextWidth,
                        0f,
                    ).apply {
                        duration = 500
                        interpolator = DecelerateInterpolator()
                    }

            // config right text start position
            val rightTextWidth = viewBinding.bodyText.width.toFloat()
            viewBinding.bodyText.translationX = 2 * rightTextWidth

            // animate right text
            val rightAnimator =
                ObjectAnimator
                    .ofFloat(
                        viewBinding.bodyText,
                        "translationX",
                        rightTextWidth,
                        0f,
                    ).apply {
                        duration = 500
                        interpolator = DecelerateInterpolator()
                        addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    if (!isAdded || view == null) return
                                    animateEntrance()
                                }
                            },
                        )
                    }

            // Same 1500 ms pause as the deferred branch, counted from this call instead of from
            // the layout callback.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1500L)
                leftAnimator.start()
                rightAnimator.start()
            }
        }
    }

    /**
     * Recolors mainHeading with a left-to-right two-color shader that spans its measured width.
     * The gradient's end x comes from the view width, so the work waits for layout when needed, as
     * in slideOlivesIn.
     */
    private fun applyGradientToSubtitle() {
        val textView = viewBinding.mainHeading

        if (!textView.isLaidOut || textView.isLayoutRequested) {
            textView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the span is built once; later layouts keep this
                        // gradient even if the width changes.
                        textView.removeOnLayoutChangeListener(this)

                        // Грабл
                        val text = viewBinding.mainHeading.text.toString()
                        // toString() drops any spans already on the text, so the new span is the
                        // only styling it carries; an empty text gives a zero-length span, which
                        // the inclusive flags permit.
                        val spannable = SpannableString(text)

                        // Создаём градиент по горизонтали (слева направо)
                        val gradient =
                            LinearGradient(
                                0f,
                                0f,
                                textView.width.toFloat(),
                                0f,
                                intArrayOf(
                                    Color.parseColor("#22e1be"),
                                    Color.parseColor("#0fbf89"),
                                ),
                                null,
                                Shader.TileMode.CLAMP,
                            )

                        // Используем CharacterStyle
                        val shaderSpan =
                            object : CharacterStyle() {
                                // Called each time the spanned text is drawn; setting the paint's
                                // shader fills the glyphs with the gradient instead of the text
                                // color, and CLAMP keeps the end colors beyond x = 0 and beyond
                                // the width.
                                override fun updateDrawState(tp: TextPaint) {
                                    tp.shader = gradient
                                }
                            }

                        // Применяем градиент на всю длину текста
                        spannable.setSpan(
                            shaderSpan,
                            0,
                            text.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                        )

                        // Устанавливаем обратно в TextView
                        viewBinding.mainHeading.text = spannable
                    }
                },
            )
        } else {
            // Грабл
            val text = viewBinding.mainHeading.text.toString()
            // Immediate branch: the same span setup, using the width the view already has.
            val spannable = SpannableString(text)

            // Создаём градиент по горизонтали (слева направо)
            val gradient =
                LinearGradient(
                    0f,
                    0f,
                    textView.width.toFloat(),
                    0f,
                    intArrayOf(
                        Color.parseColor("#22e1be"),
                        Color.parseColor("#0fbf89"),
                    ),
                    null,
                    Shader.TileMode.CLAMP,
                )

            // Используем CharacterStyle
            val shaderSpan =
                object : CharacterStyle() {
                    override fun updateDrawState(tp: TextPaint) {
                        tp.shader = gradient
                    }
                }

            // Применяем градиент на всю длину текста
            spannable.setSpan(
                shaderSpan,
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )

            // Устанавливаем обратно в TextView
            viewBinding.mainHeading.text = spannable
        }
    }

    /**
     * Draws one frame of the sweep into a new bitmap the size of labelText: the rounded shape is
     * filled with backgroundPaint, then the same shape is drawn with gradientPaint, whose shader
     * is a narrow band. Returns null for a zero width or height, because Bitmap.createBitmap
     * rejects those.
     */
    private fun createGradientBackground(
        width: Int,
        height: Int,
        backgroundPaint: Paint,
        gradientPaint: Paint,
        progress: Float,
    ): BitmapDrawable? {
        if (width == 0 || height == 0) return null

        // create bitmap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // round corners
        val path = Path()
        val radius = 8.dp.toFloat()
        // Eight radii as x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners; the last pair is 0, so the bottom-left corner stays square.
        val r = floatArrayOf(radius, radius, radius, radius, radius, radius, 0f, 0f)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rect, r, Path.Direction.CW)

        // draw background
        canvas.drawPath(path, backgroundPaint)

        // calculate gradient width and current position
        val gradientWidth = 72.dp.toFloat()
        // The band travels width + 2 × gradientWidth, so it starts fully past the left edge and
        // ends fully past the right one. With a width of 300 px and a gradientWidth of 216 px,
        // progress 0 places it at -216..0, progress 0.5 at 150..366, and progress 1 at 516..732.
        val currentX = (width + 2 * gradientWidth) * progress

        // create linear gradient
        val gradient =
            LinearGradient(
                currentX - gradientWidth,
                0f,
                currentX,
                0f,
                intArrayOf(0, Color.parseColor("#35f2cf"), 0),
                null,
                Shader.TileMode.CLAMP,
            )

        // Both ends of the band are color 0, which is fully transparent, and CLAMP extends that
        // color outside the band, so the second drawPath tints only the band strip; the shared
        // paint gets a new shader every frame.
        gradientPaint.shader = gradient
        canvas.drawPath(path, gradientPaint)

        // A new bitmap and drawable are made for each frame and set as labelText's background,
        // replacing the previous one.
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Stops the animations before the view is torn down. The sweep is ended rather than cancelled;
     * end() fires its onAnimationEnd, which queues a delayed restart in the view lifecycle scope,
     * and that scope is cancelled once the view is destroyed. Each ViewPropertyAnimator is
     * cancelled and has its listener cleared, so the chained callbacks do not run again.
     */
    override fun onDestroyView() {
        poweredByGptAnimator?.end()

        usersCountLabelAnimator?.cancel()
        usersCountLabelAnimator?.setListener(null)

        happyUsersAnimator?.cancel()
        happyUsersAnimator?.setListener(null)

        leftOliveAnimator?.cancel()
        leftOliveAnimator?.setListener(null)

        rightOliveAnimator?.cancel()
        rightOliveAnimator?.setListener(null)

        star1Animator?.cancel()
        star1Animator?.setListener(null)

        star2Animator?.cancel()
        star2Animator?.setListener(null)

        star3Animator?.cancel()
        star3Animator?.setListener(null)

        star4Animator?.cancel()
        star4Animator?.setListener(null)

        star5Animator?.cancel()
        star5Animator?.setListener(null)

        super.onDestroyView()
    }

    /**
     * Only the line limit of secondCaption comes from state; its text and gradient are set by
     * applyGradientToHeadline.
     */
    override fun onState(state: Step1ViewModel.Step1ViewState) {
        super.onState(state)

        viewBinding.secondCaption.maxLines = state.usersCountMaxLines
    }

    /**
     * Same gradient span as applyGradientToSubtitle, applied to secondCaption and sized to its
     * width, with the same deferral until layout.
     */
    private fun applyGradientToHeadline() {
        val textView = viewBinding.secondCaption

        if (!textView.isLaidOut || textView.isLayoutRequested) {
            textView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Runs once, so if secondCaption's width changes after this layout, the
                        // gradient still spans the first measured width.
                        textView.removeOnLayoutChangeListener(this)

                        // Грабл
                        val text = viewBinding.secondCaption.text.toString()
                        // Built from the text the caption holds at this moment; text set on it
                        // later replaces this span.
                        val spannable = SpannableString(text)

                        // Создаём градиент по горизонтали (слева направо)
                        val gradient =
                            LinearGradient(
                                0f,
                                0f,
                                textView.width.toFloat(),
                                0f,
                                intArrayOf(
                                    Color.parseColor("#22e1be"),
                                    Color.parseColor("#0fbf89"),
                                ),
                                null,
                                Shader.TileMode.CLAMP,
                            )

                        // Используем CharacterStyle
                        val shaderSpan =
                            object : CharacterStyle() {
                                override fun updateDrawState(tp: TextPaint) {
                                    tp.shader = gradient
                                }
                            }

                        // Применяем градиент на всю длину текста
                        spannable.setSpan(
                            shaderSpan,
                            0,
                            text.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                        )

                        // Устанавливаем обратно в TextView
                        viewBinding.secondCaption.text = spannable
                    }
                },
            )
        } else {
            // Грабл
            val text = viewBinding.secondCaption.text.toString()
            // Immediate branch: the same span setup, using the caption's current width.
            val spannable = SpannableString(text)

            // Создаём градиент по горизонтали (слева направо)
            val gradient =
                LinearGradient(
                    0f,
                    0f,
                    textView.width.toFloat(),
                    0f,
                    intArrayOf(
                        Color.parseColor("#22e1be"),
                        Color.parseColor("#0fbf89"),
                    ),
                    null,
                    Shader.TileMode.CLAMP,
                )

            // Используем CharacterStyle
            val shaderSpan =
                object : CharacterStyle() {
                    override fun updateDrawState(tp: TextPaint) {
                        tp.shader = gradient
                    }
                }

            // Применяем градиент на всю длину текста
            spannable.setSpan(
                shaderSpan,
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )

            // Устанавливаем обратно в TextView
            viewBinding.secondCaption.text = spannable
        }
    }

    /**
     * Builds the 2000 ms linear 0 to 1 sweep for labelText, redraws the background on each frame,
     * and loops it with a 2000 ms pause, so one cycle lasts 4000 ms. The two paints are created
     * once and reused for every frame.
     */
    private fun startPoweredByGptAnimation() {
        val duration = 2000L

        // create animator
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()

        // create paints
        val backgroundPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Fill color of the rounded shape; only the moving band is drawn with
                // gradientPaint.
                color = ContextCompat.getColor(requireContext(), R.color.powered_by_gpt_background)
                style = Paint.Style.FILL
            }
        // gradientPaint starts with no shader; createGradientBackground sets one on it for every
        // frame.
        val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // listen progress
        animator.addUpdateListener { updateGradientBackground(backgroundPaint, gradientPaint, it) }

        // add restart listener
        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The pause between passes comes from this delay, since a ValueAnimator repeat
                    // would loop with no gap; the restart lives in the view lifecycle scope, so a
                    // pending restart is dropped when the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        // restart by 2000ms delay
                        delay(2000L)
                        animator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            },
        )

        // Stored before any start so both the layout listener and onDestroyView reach the same
        // animator.
        poweredByGptAnimator = animator

        // start after layout-laid
        if (!viewBinding.labelText.isLaidOut || viewBinding.labelText.isLayoutRequested) {
            // Waits for labelText to be laid out because the frames use its width and height;
            // before that, createGradientBackground would return null for every frame.
            viewBinding.labelText.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so later layouts of the label do not restart the sweep.
                        viewBinding.labelText.removeOnLayoutChangeListener(this)
                        poweredByGptAnimator?.start()
                    }
                },
            )
        } else {
            // Already laid out, so the sweep starts now.
            poweredByGptAnimator?.start()
        }
    }
}
