/*
 * Immutable record of send, failure and drop counts, a time range and optional stamps for a named
 * owner. Every with method copies all fields into a new instance through the full constructor, so
 * the constructor's checks run again on each copy.
 */
package app.timing;

/**
 * Container for usage statistics.
 */
public final class UsageStats {

    public final String name;
    public final String ownerId;
    public final long sentCount;
    public final long failedCount;
    public final long droppedCount;
    public final long startTime;
    public final long endTime;
    public final Long firstSeen;
    public final Long lastSeen;
    public final Long lastUpdated;
    public final Boolean active;

    public UsageStats(
            String name,
            String uid,
            long sentCount,
            long failedCount,
            long droppedCount,
            long startTime,
            long endTime,
            Long firstSeen,
            Long lastSeen,
            Long lastUpdated,
            Boolean active) {
        // name and uid go to l, and the four boolean conditions on the counts and endTime go to a;
        // startTime and the boxed fields are passed to neither.
        com.google.android.gms.common.internal.z_2.l(name);
        com.google.android.gms.common.internal.z_2.l(uid);
        com.google.android.gms.common.internal.z_2.a(sentCount >= 0L);
        com.google.android.gms.common.internal.z_2.a(failedCount >= 0L);
        com.google.android.gms.common.internal.z_2.a(droppedCount >= 0L);
        com.google.android.gms.common.internal.z_2.a(endTime >= 0L);
        this.name = name;
        this.ownerId = uid;
        this.sentCount = sentCount;
        this.failedCount = failedCount;
        this.droppedCount = droppedCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
        this.lastUpdated = lastUpdated;
        this.active = active;
    }

    /**
     * Creates an instance with zero counts, the given start time and no optional fields.
     */
    public UsageStats(
            String name,
            String uid,
            long sentCount,
            long failedCount,
            long startTime,
            long endTime,
            Long firstSeen, Long lastSeen, Long lastUpdated, Boolean active) {
        // Only name, uid and startTime are forwarded: for example ("n", "u", 5, 3, 100, 200, ...)
        // yields counts of 0, startTime 100, endTime 0 and all stamps null.
        this(name, uid, 0L, 0L, 0L, startTime, 0L, null, null, null, null);
    }

    /**
     * Returns a copy with the given start time.
     */
    public final UsageStats withStartTime(long startTime) {
        // Keeps every field but startTime, which is not among the values passed to a.
        return new UsageStats(
                name,
                ownerId,
                this.sentCount,
                this.failedCount,
                this.droppedCount,
                startTime,
                this.endTime,
                firstSeen, lastSeen, lastUpdated, active
        );
    }

    /**
     * Returns a copy with the given end time and first-seen time.
     */
    public final UsageStats withRange(long endTime, long firstSeen) {
        // firstSeen is boxed with Long.valueOf, so after this call it is never null; endTime goes
        // through the constructor's a condition again.
        return new UsageStats(
                this.name,
                this.ownerId,
                this.sentCount,
                this.failedCount,
                this.droppedCount,
                this.startTime,
                endTime,
                Long.valueOf(firstSeen),
                this.lastSeen,
                this.lastUpdated, this.active
        );
    }

    /**
     * Returns a copy with the given optional fields.
     *
     * @param lastSeen    the new last-seen value
     * @param lastUpdated the new last-updated value
     * @param active      the active flag
     */
    public final UsageStats withOptionalStamps(
            Long lastSeen,
            Long lastUpdated,
            Boolean active
    ) {
        // A false flag is stored as null.
        if (active != null && !active) active = null;
        // true and null pass through unchanged, so copies made here hold active as either TRUE or
        // null; lastSeen and lastUpdated are replaced as given, so passing null clears them while
        // the other fields are kept.
        return new UsageStats(
                name,
                this.ownerId,
                this.sentCount,
                this.failedCount,
                this.droppedCount,
                this.startTime,
                this.endTime,
                this.firstSeen,
                lastSeen,
                lastUpdated,
                active
        );
    }
}
