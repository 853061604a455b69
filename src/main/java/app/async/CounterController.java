/*
 * Declares a lifecycle observer exposing an integer StateFlow count plus reset and refresh
 * operations.
 */
package app.async;

import androidx.lifecycle.DefaultLifecycleObserver;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.StateFlow;

public interface CounterController extends DefaultLifecycleObserver {
    void reset();
    @NotNull
    StateFlow<Integer> getCountFlow();
    void refresh();
}
