/*
 * Checked exception that may wrap a cause; the no-argument form passes null.
 */
package app.ads.error;

import androidx.annotation.Nullable;

public final class AdException extends Exception {

	public AdException() {
		this(null);
	}

	public AdException(@Nullable Throwable th) {
		super(th);
	}
}
