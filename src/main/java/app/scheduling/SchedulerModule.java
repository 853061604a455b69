/*
 * Injection module that supplies the event store as a SqliteEventStore and binds the Scheduler
 * interface to DefaultScheduler.
 */
package app.scheduling;

import persistence.EventStore;
import persistence.SqliteEventStore;
import persistence.WallClock;

import sync.Synchronizer;

import time.Clock;
import time.Monotonic;

import android.content.Context;

import di.Binds;
import di.Module;
import di.Provides;

@Module
public abstract class SchedulerModule {
    @Provides
    public static EventStore provideEventStore(
            Context context,
            Synchronizer synchronizer,
            WallClock clock,
            @Monotonic Clock monotonicTime) {
        return new SqliteEventStore(context, synchronizer, clock);
    }

    /**
     * A Binds method has no body; requests for Scheduler receive the injected DefaultScheduler.
     */
    @Binds
    public abstract Scheduler bindScheduler(DefaultScheduler scheduler);
}
