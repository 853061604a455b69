/*
 * Immutable value pairing whether the rate dialog is required with a long limit, exposed through
 * public final fields, getters and positional component accessors, with copy helpers and equality
 * based on both fields.
 */
package app.ratedialog;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Nullable;

/**
 * Result of {@link RateDialogChecker#check}: whether the rate dialog is required, together with a limit.
 */
public final class CheckPlatformRateDialogResult {
    public final boolean dialogRequired;
    public final long limit;

    public CheckPlatformRateDialogResult(boolean dialogRequired, long limit) {
        this.dialogRequired = dialogRequired;
        this.limit = limit;
    }

    public final boolean getDialogRequired() {
        return this.dialogRequired;
    }

    public final long getLimit() {
        return this.limit;
    }

    /**
     * component1 and component2 return the fields in constructor order, the same values as the
     * getters.
     */
    public final boolean component1() {
        return this.dialogRequired;
    }

    public final long component2() {
        return this.limit;
    }

    @NotNull
    public final CheckPlatformRateDialogResult copy(boolean dialogRequired, long limit) {
        return new CheckPlatformRateDialogResult(dialogRequired, limit);
    }

    /** Copy with defaults: bit 0 of {@code mask} keeps dialogRequired, bit 1 keeps limit. */
    public static CheckPlatformRateDialogResult copyDefaults(CheckPlatformRateDialogResult checkPlatformRateDialogResult, boolean dialogRequired, long limit, int mask, Object marker) {
        // Each set mask bit discards the passed argument and keeps the source's field; for
        // example, mask 2 with dialogRequired true yields true plus the source's limit, while mask
        // 3 returns an equal copy of the source.
        if ((mask & 1) != 0) {
            dialogRequired = checkPlatformRateDialogResult.dialogRequired;
        }
        if ((mask & 2) != 0) {
            limit = checkPlatformRateDialogResult.limit;
        }
        return checkPlatformRateDialogResult.copy(dialogRequired, limit);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckPlatformRateDialogResult)) {
            return false;
        }
        CheckPlatformRateDialogResult checkPlatformRateDialogResult = (CheckPlatformRateDialogResult) other;
        // Both fields must match, and since the class is final, instanceof cannot admit a subclass
        // with extra state.
        return this.dialogRequired == checkPlatformRateDialogResult.dialogRequired && this.limit == checkPlatformRateDialogResult.limit;
    }

    @Override
    public int hashCode() {
        // Combines both fields so that equal objects always get equal hashes, consistent with
        // equals.
        return (Boolean.hashCode(this.dialogRequired) * 31) + Long.hashCode(this.limit);
    }

    @Override
    @NotNull
    public String toString() {
        return "CheckPlatformRateDialogResult(dialogRequired=" + this.dialogRequired + ", limit=" + this.limit + ")";
    }
}
