/*
 * Generated injection factory for EventStore. get requests a context, synchronizer, wall clock and
 * monotonic clock from its providers and passes them to newInstance, which delegates to
 * SchedulerModule.provideEventStore and requires a non-null result through
 * Preconditions.checkNotNull. create only stores the providers, so nothing is requested until get
 * runs.
 */
package app.scheduling;

import persistence.EventStore;
import persistence.WallClock;

import sync.Synchronizer;

import inject.Provider;

import time.Clock;

import android.content.Context;

import generated.DaggerGenerated;
import generated.Factory;
import generated.Preconditions;
import generated.QualifierMetadata;
import generated.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.google.android.datatransport.runtime.time.Monotonic")
@DaggerGenerated
public final class EventStoreFactory implements Factory<EventStore> {
  public final Provider<Context> contextProvider;

  public final Provider<Synchronizer> synchronizerProvider;

  public final Provider<WallClock> wallClockProvider;

  public final Provider<Clock> monotonicClockProvider;

  public EventStoreFactory(Provider<Context> contextProvider,
      Provider<Synchronizer> synchronizerProvider, Provider<WallClock> wallClockProvider,
      Provider<Clock> monotonicClockProvider) {
    this.contextProvider = contextProvider;
    this.synchronizerProvider = synchronizerProvider;
    this.wallClockProvider = wallClockProvider;
    this.monotonicClockProvider = monotonicClockProvider;
  }

  @Override
  public EventStore get() {
    // Providers are read in constructor parameter order, one value each per call of get.
    return newInstance(contextProvider.get(), synchronizerProvider.get(), wallClockProvider.get(), monotonicClockProvider.get());
  }

  public static EventStoreFactory create(Provider<Context> contextProvider,
      Provider<Synchronizer> synchronizerProvider, Provider<WallClock> wallClockProvider,
      Provider<Clock> monotonicClockProvider) {
    return new EventStoreFactory(contextProvider, synchronizerProvider, wallClockProvider, monotonicClockProvider);
  }

  public static EventStore newInstance(Context context, Synchronizer synchronizer,
      WallClock wallClock, Clock monotonicTime) {
    // With the module shown, the result is a SqliteEventStore built from the context, synchronizer
    // and wall clock.
    return Preconditions.checkNotNull(SchedulerModule.provideEventStore(context, synchronizer, wallClock, monotonicTime));
  }
}
