/*
 * Lifecycle observer that also reports whether it is valid and can be flushed.
 */
package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Represents a lifecycle target.
 */
public interface LifecycleTarget extends DefaultLifecycleObserver {
    boolean isValid();

    void flush();
}
