/*
 * Holds three string constants: two four-digit codes stored as text rather than numbers, and the
 * value "unique".
 */
package app.schema;

import org.jetbrains.annotations.NotNull;

public final class Constants {

	@NotNull
	public static final String CODE_ONE = "1555";

	@NotNull
	public static final String CODE_TWO = "2067";

	@NotNull
	public static final String UNIQUE_VALUE = "unique";
}
