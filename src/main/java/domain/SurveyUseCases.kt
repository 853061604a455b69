package domain

import survey.CheckSurveyDialogRequiredUseCase

/** Records the survey link whose dialog was shown, so it is not shown again. */
interface SaveSurveyDialogShownUseCase {
    suspend operator fun invoke(link: String)
}

/** The survey's rules: whether its dialog is due, and recording it shown. */
interface SurveyUseCase : SaveSurveyDialogShownUseCase, CheckSurveyDialogRequiredUseCase

/** The last survey link shown on this install. */
interface SurveyRepository {
    fun getShownLink(): String?
    fun saveShownLink(link: String)
}
