package app.settings.impl

import app.imageengine.ImageEngine
import app.imageengine.ImageEngineProvider
import app.settings.usecase.SetImageEngine

class SetImageEngineImpl(
    private val imageEngineProvider: ImageEngineProvider,
) : SetImageEngine {

    override suspend fun pushRecord(item: ImageEngine) {
        // Hands the choice to the provider, which GetImageEngineImpl also reads from.
        imageEngineProvider.setImageEngine(item)
    }

}
