/*
 * Wraps a function as a DataProducer, so each produce call runs that function with the given scope
 * and returns its result.
 */
package app.datastore

import datastore.DataProducer
import datastore.ProduceScope
import java.io.IOException

class FunctionDataProducer<T>(
    private val produceNewData: (ProduceScope) -> T
) : DataProducer<T> {

    @Throws(IOException::class)
    override suspend fun produce(scope: ProduceScope): T {
        return produceNewData.invoke(scope)
    }

}
