/*
 * Keeps a string key per thread. ColorOptions is given a cleanup that removes it, and setting null
 * removes the entry instead of storing null.
 */
package app.io;

import app.common.ColorOptions;

public final class ThreadContext {

    public static final ThreadLocal<String> current = new ThreadLocal<>();

    static {
        ColorOptions.registerCleanup(current::remove);
    }

    public static String getCurrent() {
        return current.get();
    }

    public static void setCurrent(String key) {
        if (key == null) {
            current.remove();
        } else {
            current.set(key);
        }
    }

}
