package app.logging;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.o_2;

import java.util.Locale;

import sdk.KeepForSdk;

/**
 * Logging utility with a configurable tag and an optional prefix block.
 */
@KeepForSdk
public class TaggedLogger {

    public final String messagePrefix;
    public final String tag;

    public final o_2 gmsLogger;
    public final int logLevel;

    /**
     * Create a Logger instance using {@code tag} as the logging tag and {@code prefixParts} as the
     * values in a prefix block. This prefix block is logged before every log message.
     *
     * @param tag The tag to use.
     * @param prefixParts Values to log before each message as a block.
     */
    @KeepForSdk
    public TaggedLogger(@NonNull String tag, @NonNull String... prefixParts) {
        messagePrefix = buildPrefixSet(prefixParts);
        this.tag = tag;

        gmsLogger = new o_2(tag);

        // The loop always runs to its end, so the level ends above Log.ASSERT and
        // debug and verbose messages are never logged.
        int level = 2;
        while (level <= 7) {
            level++;
        }
        // At 8, isLoggable returns false for every android.util.Log level, from VERBOSE 2 to
        // ASSERT 7.
        logLevel = level;
    }

    /** Logs a fatal message. */
    @KeepForSdk
    public void wtf(@NonNull Throwable throwable) {
        // This overload bypasses formatMessage, so its output carries no prefix.
        Log.wtf(tag, throwable);
    }

    /** Same as {@link #wtf(Throwable)} but with a formatted message. */
    @KeepForSdk
    public void wtf(@NonNull String msg, @NonNull Throwable tr, @NonNull Object... args) {
        Log.wtf(tag, formatMessage(msg, args), tr);
    }

    /** Logs an ERROR message. */
    @KeepForSdk
    public void error(@NonNull String msg, @NonNull Object... args) {
        // Unlike verbose and debug, error, warn, info and wtf never consult isLoggable, so they
        // always reach Log whatever logLevel is.
        Log.e(tag, formatMessage(msg, args));
    }

    @KeepForSdk
    public void error(@NonNull String msg, @NonNull Throwable tr, @NonNull Object... args) {
        Log.e(tag, formatMessage(msg, args), tr);
    }

    /** Logs a WARN message. */
    @KeepForSdk
    public void warn(@NonNull String msg, @NonNull Object... args) {
        Log.w(tag, formatMessage(msg, args));
    }

    /** Logs an INFO message. */
    @KeepForSdk
    public void info(@NonNull String msg, @NonNull Object... args) {
        Log.i(tag, formatMessage(msg, args));
    }

    /** Logs a VERBOSE message if that level is loggable. */
    @KeepForSdk
    public void verbose(@NonNull String msg, @NonNull Object... args) {
        if (!isLoggable(Log.VERBOSE)) {
            return;
        }
        Log.v(tag, formatMessage(msg, args));
    }

    /** Same as {@link #verbose(String, Object...)} but logs the attached Exception. */
    @KeepForSdk
    public void verbose(@NonNull String msg, @NonNull Throwable tr, @NonNull Object... args) {
        if (!isLoggable(Log.VERBOSE)) {
            return;
        }
        Log.v(tag, formatMessage(msg, args), tr);
    }

    /** Logs a DEBUG message if that level is loggable. */
    @KeepForSdk
    public void debug(@NonNull String msg, @NonNull Object... args) {
        if (!isLoggable(Log.DEBUG)) {
            return;
        }
        Log.d(tag, formatMessage(msg, args));
    }

    /**
     * Checks whether logging is enabled at the requested level. Any level at or above the
     * configured one is logged.
     */
    @KeepForSdk
    public boolean isLoggable(int level) {
        return logLevel <= level;
    }

    @NonNull
    @KeepForSdk
    public String formatMessage(@NonNull String msg, @NonNull Object... args) {
        // Without args, msg is used verbatim, so a literal percent sign is fine; with args, a bad
        // pattern throws IllegalFormatException. Locale.US keeps numbers like 1.5 from becoming
        // 1,5 on other devices.
        if (args != null && args.length > 0) {
            msg = String.format(Locale.US, msg, args);
        }
        return messagePrefix.concat(msg);
    }

    @NonNull
    @KeepForSdk
    public String getTag() {
        return tag;
    }

    /**
     * Helper to build a comma separated list of pre-message log prefixes.
     *
     * <p>The resulting prefix looks like "[prefix1,prefix2] ", or is empty when there are no
     * prefixes.
     */
    private static String buildPrefixSet(String[] prefixes) {
        if (prefixes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (String str : prefixes) {
            // A length over 1 means something follows the bracket. An empty first prefix adds
            // nothing, so no comma precedes the next one: prefixes "" and "a" give "[a] ".
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append(str);
        }

        sb.append("] ");
        return sb.toString();
    }
}
