/*
 * Supplies a WallClock for injection, built by WallClock.create from the Clock qualified as
 * WallTime.
 */
package app.scheduling;

import persistence.WallClock;

import time.Clock;
import time.WallTime;

import di.Module;
import di.Provides;

@Module
public abstract class ClockModule {
    @Provides
    public static WallClock provideWallClock(@WallTime Clock clock) {
        return WallClock.create(clock);
    }
}
