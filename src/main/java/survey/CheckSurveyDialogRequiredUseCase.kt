/*
 * Decides whether the survey dialog is due by comparing the remote survey link with the link
 * stored under SURVEY_SHOWN_LINK.
 */
package survey

/** Whether the survey dialog is due at the main screen's start. */
interface CheckSurveyDialogRequiredUseCase {
    suspend fun isSurveyDialogRequired(): Boolean
}

/** Due when remote config gives a survey link that this install has not shown yet. */
class CheckSurveyDialogRequiredUseCaseImpl(
    private val configAdapter: config.ConfigAdapter,
    private val keyValueStorage: storage.KeyValueStorage,
) : CheckSurveyDialogRequiredUseCase {
    override suspend fun isSurveyDialogRequired(): Boolean {
        val link = configAdapter.getLinkSurvey()
        // An empty link is never due; any other link that differs from the stored one is due.
        return link.isNotEmpty() && keyValueStorage.getString(storage.StorageKey.SURVEY_SHOWN_LINK) != link
    }
}
