package app.lifecycle;

import androidx.lifecycle.l_2;

/**
 * Represents a lifecycle target.
 */
public interface LifecycleTarget extends l_2 {
    /**
     * Lets callers check the target before calling flush.
     */
    boolean isValid();

    void flush();
}
