/*
 * Resolves the platform bindings from the global Koin graph and exercises three of them. The
 * context provider must return the Application, and JsonParser must round-trip a data class and
 * return null on malformed input. CurrentTimeProvider's readings must move forward.
 */
package platform

import app.platform.ActivityHolder
import app.platform.AppVersionProvider
import app.platform.Clock
import app.platform.ContentDetailsProvider
import app.platform.ContextProvider
import app.platform.DateFormatProvider
import app.platform.parsers.JsonParser
import app.platform.parsers.XmlParser
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import processor.BitmapProcessor
import processor.MetaDataProcessor
import time.CurrentTimeProvider

/** The Application's Koin holds the platform bindings; JSON goes both ways with enums written lowercase. */
@RunWith(RobolectricTestRunner::class)
class PlatformModuleTest {
    /**
     * Holds an enum, so the test sees how JsonParser writes enum names.
     */
    data class Sample(val unit: TimeUnit, val count: Long)

    @Test
    fun platformGraphResolvesAndWorks() {
        val koin = getKoin()
        assertEquals(RuntimeEnvironment.getApplication(), koin.get<ContextProvider>().context)
        /**
         * Each get throws if its type has no binding, so resolving them all checks the graph
         * without using the objects.
         */
        listOf(ActivityHolder::class, AppVersionProvider::class, Clock::class, ContentDetailsProvider::class,
            DateFormatProvider::class, XmlParser::class, BitmapProcessor::class, MetaDataProcessor::class)
            .forEach { koin.get<Any>(it) }

        val parser = koin.get<JsonParser>()
        val json = parser.toJson(Sample(TimeUnit.SECONDS, 3))
        /**
         * The JSON itself is the failure message, to show what was written.
         */
        assertTrue(json, json.contains("\"seconds\""))
        assertEquals(Sample(TimeUnit.SECONDS, 3), parser.fromJson(json, Sample::class.java))
        assertNull(parser.fromJson("{not json", Sample::class.java))

        val time = koin.get<CurrentTimeProvider>()
        val first = time.now()
        /**
         * The 5 ms pause lets the later currentTimeMillis be strictly greater than the first
         * now().
         */
        Thread.sleep(5)
        assertTrue(time.currentTimeMillis() > first && time() >= time.now() - 1000)
    }

    @After
    fun tearDown() = stopKoin()

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }
}
