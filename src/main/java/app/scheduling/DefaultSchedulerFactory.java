/*
 * Generated injection factory for DefaultScheduler. Holds one provider per constructor dependency
 * and, on each get call, asks every provider for a value and passes them to newInstance, which
 * calls the constructor in the same order. create and the constructor only store providers, so no
 * dependency is requested until get runs.
 */
package app.scheduling;

import persistence.EventStore;

import guard.Guard;

import inject.Provider;

import java.util.concurrent.Executor;

import backend.BackendRegistry;

import sync.Synchronizer;

import generated.DaggerGenerated;
import generated.Factory;
import generated.QualifierMetadata;
import generated.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {
  public final Provider<Executor> executorProvider;

  public final Provider<BackendRegistry> backendRegistryProvider;

  public final Provider<EventStore> eventStoreProvider;

  public final Provider<Synchronizer> synchronizerProvider;

  public final Provider<Guard> guardProvider;

  public DefaultSchedulerFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<Synchronizer> synchronizerProvider,
      Provider<Guard> guardProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.synchronizerProvider = synchronizerProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public DefaultScheduler get() {
    // A new scheduler is built on every call; whether dependencies are shared depends on what each
    // provider returns.
    return newInstance(
        executorProvider.get(),
        backendRegistryProvider.get(),
        eventStoreProvider.get(),
        synchronizerProvider.get(),
        guardProvider.get());
  }

  public static DefaultSchedulerFactory create(Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider, Provider<EventStore> eventStoreProvider,
      Provider<Synchronizer> synchronizerProvider, Provider<Guard> guardProvider) {
    return new DefaultSchedulerFactory(executorProvider, backendRegistryProvider, eventStoreProvider, synchronizerProvider, guardProvider);
  }

  /**
   * Static so injection code can build a scheduler from ready values without a factory; arguments
   * map one to one onto the constructor.
   */
  public static DefaultScheduler newInstance(Executor executor, BackendRegistry backendRegistry,
      EventStore eventStore, Synchronizer synchronizer, Guard guard) {
    return new DefaultScheduler(executor, backendRegistry, eventStore, synchronizer, guard);
  }
}
