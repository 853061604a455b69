/*
 * Shows category cards in an expanded bottom sheet and forwards every tap to ForYouViewModel,
 * which answers with states to render and actions to handle. Item clicks, continue and both close
 * paths go to the view model. A Close action posts a result under FOR_YOU_REQUEST_KEY and pops the
 * back stack.
 */
package com.cyridex.feature_prompts_selection.presentation.for_you

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_prompts_selection.R
import com.cyridex.feature_prompts_selection.databinding.BottomSheetFragmentForYouBinding
import com.cyridex.lib_base.presentation.BaseBottomSheetDialogFragment
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForYouBottomSheetFragment : BaseBottomSheetDialogFragment<ForYouState, ForYouAction>(R.layout.bottom_sheet_fragment_for_you) {

    private val binding by viewBinding<BottomSheetFragmentForYouBinding>()

    override val viewModel: ForYouViewModel by viewModel()

    override fun initViews() {
        (dialog as? BottomSheetDialog)?.apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Routes a dismissal of the dialog to the same handler as the second button.
            setOnDismissListener { viewModel.onCloseClicked() }
        }
        binding.firstButton.setOnClickListener { viewModel.onContinueClicked() }
        binding.recyclerView.apply {
            layoutManager = FlexboxLayoutManager(requireContext())
            // The adapter is created once here; render casts recyclerView.adapter back to
            // ForYouAdapter, so it must be set before any state arrives.
            adapter = ForYouAdapter(viewModel::onForYouItemClicked)
        }
        binding.secondButton.setOnClickListener { viewModel.onCloseClicked() }
    }

    override fun handleAction(action: ForYouAction) {
        super.handleAction(action)
        when (action) {
            ForYouAction.Close -> {
                // The bundle is empty: listeners learn only that the sheet closed, not which items
                // were picked.
                setFragmentResult(FOR_YOU_REQUEST_KEY, bundleOf())
                findNavController().popBackStack()
            }
        }
    }

    override fun render(state: ForYouState) {
        super.render(state)
        (binding.recyclerView.adapter as ForYouAdapter)
            .submitItems(state.items)
    }

    override fun onDestroyView() {
        // Clears the RecyclerView's reference to the adapter before the view goes; any exception
        // from this is ignored.
        runCatching { binding.recyclerView.adapter = null }
        super.onDestroyView()
    }

    companion object {
        const val FOR_YOU_REQUEST_KEY = "FOR_YOU_REQUEST_KEY"
    }
}
