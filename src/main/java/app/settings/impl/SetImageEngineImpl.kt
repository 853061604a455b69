/*
 * Forwards each pushed image engine to the provider's setImageEngine, while GetImageEngineImpl
 * reads the provider through current().
 */
package app.settings.impl

import image.ImageEngine
import image.RemoteDataSource as ImageEngineProvider
import app.task.RecordSink

class SetImageEngineImpl(
    private val imageEngineProvider: ImageEngineProvider,
) : RecordSink {

    override suspend fun pushRecord(item: ImageEngine) {
        imageEngineProvider.setImageEngine(item)
    }

}
