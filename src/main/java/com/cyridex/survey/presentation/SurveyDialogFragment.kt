/*
 * Shows a dialog that offers a survey link, with three buttons whose clicks go straight to the
 * view model. The view model answers with actions that arrive in onAction. One action opens the
 * link in a browser and the other just closes. In both cases the dialog ends by popping itself off
 * the navigation back stack.
 */
package com.cyridex.survey.presentation

import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_survey.databinding.FragmentSurveyDialogBinding
import com.cyridex.survey.presentation.SurveyViewModel.Action
import com.cyridex.survey.presentation.SurveyViewModel.SurveyViewState
import logging.AppLog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res2.R
import app.res2.R as UiR
import web.startWebAction

class SurveyDialogFragment : BaseDialogFragment<SurveyViewState, Action>(R.layout.fragment_survey_dialog) {

    override val binding: FragmentSurveyDialogBinding by viewBinding(FragmentSurveyDialogBinding::bind)

    override val viewModel: SurveyViewModel by viewModel()

    override fun getTheme(): Int = UiR.style.DialogTheme

    override fun setupViews() {
        super.setupViews()

        binding.run {
            buttonThree.setOnClickListener { viewModel.onSurveyClicked() }
            buttonTwo.setOnClickListener { viewModel.onLaterClicked() }
            buttonOne.setOnClickListener { viewModel.onCancelClicked() }
        }
    }

    override fun onAction(action: Action) {
        super.onAction(action)

        when (action) {
            is Action.ShowSurveyAction -> openSurveyLink(action)
            Action.CloseAction -> findNavController().popBackStack()
        }
    }

    /**
     * Parsing or launching can throw. The error is only logged, and the dialog still closes, so a
     * bad link never leaves the dialog stuck open.
     */
    private fun openSurveyLink(action: Action.ShowSurveyAction) {
        try {
            // Links without a scheme are opened as https
            val uri = action.link.run(Uri::parse).let {
                if (it.scheme == null) Uri.parse("https://${action.link}")
                else it
            }

            uri.startWebAction(requireContext())
        } catch (e: Exception) {
            AppLog.error(e)
        }
        // This sits outside the try so it runs whether or not the browser started.
        findNavController().popBackStack()
    }
}
