package app.settings.impl

import app.imageengine.ImageEngine
import app.imageengine.ImageEngineProvider
import app.settings.usecase.GetImageEngine

class GetImageEngineImpl(
    private val imageEngineProvider: ImageEngineProvider,
) : GetImageEngine {

    /**
     * Delegates straight to the provider; SetImageEngineImpl writes through the same provider.
     */
    override suspend fun fetchRecord(): ImageEngine =
        imageEngineProvider.getImageEngine()

}
