package image

import storage.KeyValueStorage
import storage.StorageKey

/** The image engine the chat API is asked to use. */
interface RemoteDataSource {
    fun current(): ImageEngine

    fun setImageEngine(engine: ImageEngine)
}

/** Reads the stored image engine; BY_SERVER when none (or an unknown one) is stored. */
class ImageEngineStorage(private val keyValueStorage: KeyValueStorage) : RemoteDataSource {
    override fun current(): ImageEngine =
        if (keyValueStorage.contains(StorageKey.IMAGE_ENGINE_TYPE)) {
            ImageEngine.entries.getOrNull(keyValueStorage.getInt(StorageKey.IMAGE_ENGINE_TYPE)) ?: ImageEngine.BY_SERVER
        } else {
            ImageEngine.BY_SERVER
        }

    override fun setImageEngine(engine: ImageEngine) =
        keyValueStorage.putInt(StorageKey.IMAGE_ENGINE_TYPE, engine.ordinal)
}
