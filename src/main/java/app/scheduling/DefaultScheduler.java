/*
 * Schedules transport events by handing each one to an executor, which looks up the named backend,
 * lets it decorate the event and persists the result. Outcomes come back only through the
 * callback: null on success, or an exception when the backend is missing or any step throws.
 * Storage runs inside the guard, calling the synchronizer first and the event store second.
 */
package app.scheduling;

import persistence.EventStore;

import guard.Guard;

import inject.Inject;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import callback.Callback;

import transport.EventInternal;
import transport.Transport;
import transport.TransportContext;

import backend.BackendRegistry;
import backend.TransportBackend;

import sync.Synchronizer;

public class DefaultScheduler implements Scheduler {

    public static final Logger LOGGER = Logger.getLogger(Transport.class.getName());

    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final Synchronizer synchronizer;
    public final Guard guard;

    @Inject
    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            EventStore eventStore,
            Synchronizer synchronizer,
            Guard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
        this.guard = guard;
    }

    @Override
    public void schedule(
            TransportContext transportContext, EventInternal event, Callback callback) {
        // schedule returns at once; lookup and storage happen on the executor thread, so callers
        // learn the outcome only through the callback.
        executor.execute(() -> dispatch(transportContext, callback, event));
    }

    public final void dispatch(
            TransportContext transportContext, Callback callback, EventInternal event) {
        try {
            TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
            if (backend == null) {
                String message =
                        String.format(
                                "Transport backend '%s' is not registered",
                                transportContext.getBackendName());
                LOGGER.warning(message);
                // A missing backend is reported to the callback as an IllegalArgumentException
                // instead of being thrown, so the executor task ends normally.
                callback.onComplete(new IllegalArgumentException(message));
            } else {
                event = backend.decorate(event);
                // event was reassigned by decorate, so the lambda needs this effectively final
                // copy.
                EventInternal finalEvent = event;
                guard.runGuarded(() -> savePendingEvent(transportContext, finalEvent));
                callback.onComplete(null);
            }
        } catch (Exception ex) {
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            callback.onComplete(ex);
        }
    }

    /**
     * Returns null so it can serve as the value of the guarded lambda.
     */
    public final Object savePendingEvent(TransportContext transportContext, EventInternal event) {
        synchronizer.persist(transportContext, event);
        eventStore.recordFailure(transportContext, 1);
        return null;
    }
}
