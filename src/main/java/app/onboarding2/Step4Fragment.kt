/*
 * Shows an onboarding step whose title has enlarged emoji runs, above a feedback list that scrolls
 * on its own. setupViews fills the list, restyles the title, then starts a loop on the main thread
 * that scrolls the list a little every 10 ms. The loop's Runnable is kept in a field so
 * onDestroyView can cancel it before the view goes away.
 */
package app.onboarding2

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.base.presentation.BaseFragment
import app.ui.dp
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_onboarding.databinding.FragmentStep4Binding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class Step4Fragment :
    BaseFragment<Step4ViewModel.Step4ViewState, Step4ViewModel.Step4Action>(R.layout.fragment_step4) {
    override val viewModel: Step4ViewModel by viewModel()
    override val binding: FragmentStep4Binding by viewBinding(FragmentStep4Binding::bind)

    /**
     * Bound to the main looper, so every scroll step runs on the UI thread, where the RecyclerView
     * may be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun setupViews() {
        super.setupViews()

        setupList()
        applyEmojiSpans()
        startAutoScroll()
    }

    private fun applyEmojiSpans() =
        with(binding.titleText) {
            // The string resource must hold annotation markup so that getText returns a
            // SpannedString; a plain string fails this cast.
            val text = getText(R.string.step_4_title) as SpannedString
            val spans = text.getSpans(0, text.length, Annotation::class.java)
            val spanned = SpannableStringBuilder(text)

            for (span in spans) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)

                when {
                    // Only annotations with key id and value emoji get an absolute size of 40.dp;
                    // the builder keeps all other text and spans unchanged.
                    span.key == "id" && span.value == "emoji" ->
                        spanned.setSpan(
                            AbsoluteSizeSpan(40.dp),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                }
            }

            setText(spanned)
        }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupList() {
        with(binding.feedbackList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = FeedbackAdapter(
                listOf(
                    Feedback(
                        getString(R.string.feedback_title_1),
                        getString(R.string.feedback_content_1),
                    ),
                    Feedback(
                        getString(R.string.feedback_title_2),
                        getString(R.string.feedback_content_2),
                    ),
                    Feedback(
                        getString(R.string.feedback_title_3),
                        getString(R.string.feedback_content_3),
                    ),
                    Feedback(
                        getString(R.string.feedback_title_4),
                        getString(R.string.feedback_content_4),
                    ),
                    Feedback(
                        getString(R.string.feedback_title_5),
                        getString(R.string.feedback_content_5),
                    ),
                ),
            )
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Cancels the pending scroll step first, so it cannot run against the binding after the
        // view is destroyed.
        mainHandler.removeCallbacks(runnable)
        // If detaching the adapter throws, runCatching drops the error so that super.onDestroyView
        // still runs.
        runCatching {
            binding.feedbackList.adapter = null
        }

        super.onDestroyView()
    }

    // Reposts itself every 10 ms until the view is destroyed.
    fun startAutoScroll() {
        runnable = object : Runnable {
            override fun run() {
                // 20 px every 10 ms comes to at most 2000 px per second; the adapter's huge count
                // keeps the end out of reach.
                binding.feedbackList.scrollBy(0, 20)

                mainHandler.postDelayed(this, 10)
            }
        }

        mainHandler.postDelayed(runnable, 10)
    }

    /**
     * Set in startAutoScroll during setupViews; onDestroyView reads it, so it must be assigned by
     * then.
     */
    private lateinit var runnable: Runnable
}
