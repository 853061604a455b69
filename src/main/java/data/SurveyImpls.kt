package data

import config.ConfigAdapter
import domain.SurveyRepository
import domain.SurveyUseCase
import storage.KeyValueStorage
import storage.StorageKey

class SurveyUseCaseImpl(
    private val configAdapter: ConfigAdapter,
    private val surveyRepository: SurveyRepository,
) : SurveyUseCase {
    override suspend fun invoke(link: String) = surveyRepository.saveShownLink(link)

    override suspend fun isSurveyDialogRequired(): Boolean {
        val link = configAdapter.getLinkSurvey()
        return link.isNotEmpty() && surveyRepository.getShownLink() != link
    }
}

class SurveyRepositoryImpl(private val keyValueStorage: KeyValueStorage) : SurveyRepository {
    override fun getShownLink(): String? = keyValueStorage.getString(StorageKey.SURVEY_SHOWN_LINK)

    override fun saveShownLink(link: String) = keyValueStorage.putString(StorageKey.SURVEY_SHOWN_LINK, link)
}
