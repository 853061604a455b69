/*
 * Holds an event name with string and array properties, each tagged with the targets it may reach,
 * and gives each target only its own subset of properties.
 */
package app.analytics2

import app.analytics3.AnalyticsTarget

class AnalyticEvent(
    val eventName: String,
    vararg trackers: AnalyticsTarget = arrayOf(AnalyticsTarget.FIREBASE, AnalyticsTarget.AMPLITUDE)

) {
    /**
     * Duplicate targets collapse into one; called with no targets, the event goes to FIREBASE and
     * AMPLITUDE.
     */
    val trackers: Set<AnalyticsTarget> = trackers.toSet()
    private val stringProperties: MutableMap<String, String> = mutableMapOf()
    private val arrayProperties: MutableMap<String, Array<String>> = mutableMapOf()
    /**
     * Each property name maps to the union of targets it was added for; both getters filter
     * through this map first.
     */
    private val trackerProperties: MutableMap<String, MutableSet<AnalyticsTarget>> =
        mutableMapOf()

    // True when the event name is one of the known event names
    private val matchesTracker: Boolean =
        KnownEvent.entries.map { it.eventName }.contains(eventName)

    val hasMatchingTracker: Boolean
        get() = matchesTracker

    fun addProperty(
        propertyName: String, propertyValue: String,
        vararg trackers: AnalyticsTarget = this.trackers.toTypedArray()
    ) {
        stringProperties[propertyName] = propertyValue
        // A repeated name overwrites the value but merges targets: adding "a" for FIREBASE, then
        // again for AMPLITUDE, leaves the later value visible to both.
        this.trackerProperties.getOrPut(propertyName, { mutableSetOf() }).addAll(trackers)
    }

    fun getArrayPropertiesFor(tracker: AnalyticsTarget): Map<String, Array<String>> {
        val keys = trackerProperties.filter { it.value.contains(tracker) }.keys
        // Only names with both a target entry and a stored value pass the filter, so the non-null
        // assertion holds.
        return keys.filter { arrayProperties.containsKey(it) }.associateWith { arrayProperties[it]!! }
    }

    fun getPropertiesFor(tracker: AnalyticsTarget): Map<String, String> {
        val keys = trackerProperties.filter { it.value.contains(tracker) }.keys
        return keys.filter { stringProperties.containsKey(it) }.associateWith { stringProperties[it]!! }
    }

    /**
     * Lists every property regardless of its targets, for debugging output.
     */
    override fun toString(): String {
        val properties =
            StringBuilder().append("[ ").also {
                stringProperties.forEach { (name, value) -> it.append("\"${name}\"=\"${value}\" ") }
            }.append("]")

        val arrayProperties =
            StringBuilder().append("[ ").also {
                this.arrayProperties.forEach { (name, value) ->
                    it.append("\"${name}\":[")
                    value.forEach { subProp ->
                        it.append("\"${subProp}\" ")
                    }
                    it.append("]")
                }
            }.append("]")
        return "Event name = \"$eventName\", " +
                "Properties = $properties, " +
                "ArrayProperties = $arrayProperties, " +
                "Trackers = $trackers"
    }
}
