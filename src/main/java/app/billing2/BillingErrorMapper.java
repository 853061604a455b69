/*
 * Turns any throwable, including null, into a BillingApiError: coded exceptions become HTTP errors
 * carrying their message and code, read failures become the shared internet-connection error, and
 * everything else becomes an unknown error.
 */
package app.billing2;

import com.cyridex.lib_billing_backend_api.error.BillingApiError;

import errors.CodedException;
import errors.ReadIOException;
import errors.WriteIOException;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Nullable;

public final class BillingErrorMapper {
    @NotNull
    public static final BillingApiError toBillingApiError(@Nullable Throwable t) {
        if (t instanceof CodedException) {
            return new BillingApiError.BillingHttpError(t.getMessage(), ((CodedException)t).getCode());
        } else {
            // A null throwable fails every instanceof test and reaches the last branch, which
            // gives an UnknownError with a null message instead of dereferencing null.
            return t instanceof ReadIOException
                ? BillingApiError.InternetConnectionError.INSTANCE
                : (
                    t instanceof WriteIOException
                        ? new BillingApiError.UnknownError(t.getMessage())
                        : new BillingApiError.UnknownError(t != null ? t.getMessage() : null)
                );
        }
    }
}
