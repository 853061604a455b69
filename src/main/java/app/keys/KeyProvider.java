/*
 * Singleton implementing KeyConfig whose three getters each return a fixed string literal;
 * INSTANCE is the shared object to use.
 */
package app.keys;

import org.jetbrains.annotations.NotNull;

public final class KeyProvider implements app.keys.api.KeyConfig {

	@NotNull
	public static final KeyProvider INSTANCE = new KeyProvider();

	@Override
	@NotNull
	public String getClientToken() {
		return "YOUR_CLIENT_TOKEN";
	}

	@Override
	@NotNull
	public String getPrimaryKey() {
		return "YOUR_PRIMARY_KEY";
	}

	@Override
	@NotNull
	public String getSecondaryKey() {
		return "YOUR_SECONDARY_KEY";
	}
}
