package app.async;

import androidx.lifecycle.l_2;

import org.jetbrains.annotations.NotNull;

import flow.ValueFlow;

/**
 * The reset and refresh methods change the value that getCountFlow publishes.
 */
public interface CounterController extends l_2 {
    void reset();
    @NotNull
    ValueFlow<Integer> getCountFlow();
    void refresh();
}
