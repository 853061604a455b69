package app.scheduling;

import callback.Callback;

import transport.EventInternal;
import transport.TransportContext;

/** Schedules events to be sent. */
public interface Scheduler {

    /**
     * Schedule an input listener to be called with a value when the Event has been sent.
     *
     * @param transportContext The metadata of the event that is used by the TransportBackend
     * @param event The event to be sent
     * @param callback The callback to be called with the success or failure value.
     */
    void schedule(TransportContext transportContext, EventInternal event, Callback callback);
}
