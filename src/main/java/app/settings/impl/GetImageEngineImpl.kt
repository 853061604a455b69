/*
 * Returns the image engine that the provider reports as current, reading it on each fetchRecord
 * call with no caching here.
 */
package app.settings.impl

import image.ImageEngine
import image.RemoteDataSource as ImageEngineProvider
import app.task.RecordSource

class GetImageEngineImpl(
    private val imageEngineProvider: ImageEngineProvider,
) : RecordSource {

    override suspend fun fetchRecord(): ImageEngine =
        imageEngineProvider.current()

}
