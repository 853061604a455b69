package images

import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_open_ai.client.Message.BotAnswer.Visualization
import com.cyridex.lib_open_ai.client.OpenAiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import storage.KeyValueStorage
import storage.StorageKey

/** Generates an image from a prompt: the stages of the generation, the last one with the image url. */
interface GenerateImageUseCase {
    operator fun invoke(query: String, imageSettings: ImageSettings?): Flow<Visualization>
}

/** Resolves a generated image's url by its generation id; a failed lookup is marked as such. */
interface GetImageUseCase {
    suspend operator fun invoke(id: String): Visualization
}

/** Counts the images generated. */
interface IncreaseImageGenerationCountUseCase {
    suspend operator fun invoke()
}

internal class GenerateImageUseCaseImpl(private val openAiClient: OpenAiClient) : GenerateImageUseCase {
    override fun invoke(query: String, imageSettings: ImageSettings?): Flow<Visualization> = flow {
        emitAll(
            openAiClient.generateImage(
                prompt = query,
                userId = "",
                sizeCode = imageSettings?.size?.getApiParameter(),
                styleCode = imageSettings?.style?.getApiParameter(),
            ),
        )
    }
}

internal class GetImageUseCaseImpl(private val openAiClient: OpenAiClient) : GetImageUseCase {
    override suspend fun invoke(id: String): Visualization =
        openAiClient.getImage(id).getOrElse { Visualization(imageGenerationId = id, isUrlResolvingFailed = true) }
}

internal class IncreaseImageGenerationCountUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : IncreaseImageGenerationCountUseCase {
    override suspend fun invoke() {
        keyValueStorage.putLong(StorageKey.IMAGE_GENERATION_COUNT, keyValueStorage.getLong(StorageKey.IMAGE_GENERATION_COUNT) + 1)
    }
}
