/*
 * Generated injection factory for WallClock: get reads one Clock from its provider and passes it
 * to provideWallClock, which delegates to ClockModule.provideWallClock and requires a non-null
 * result.
 */
package app.scheduling;

import persistence.WallClock;

import inject.Provider;

import time.Clock;

import generated.DaggerGenerated;
import generated.Factory;
import generated.Preconditions;
import generated.QualifierMetadata;
import generated.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.google.android.datatransport.runtime.time.WallTime")
@DaggerGenerated
public final class WallClockFactory implements Factory<WallClock> {
  public final Provider<Clock> clockProvider;

  public WallClockFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public WallClock get() {
    return provideWallClock(clockProvider.get());
  }

  public static WallClockFactory create(Provider<Clock> clockProvider) {
    return new WallClockFactory(clockProvider);
  }

  /**
   * Static so a WallClock can be built from a ready Clock without creating the factory.
   */
  public static WallClock provideWallClock(Clock clock) {
    return Preconditions.checkNotNull(ClockModule.provideWallClock(clock));
  }
}
