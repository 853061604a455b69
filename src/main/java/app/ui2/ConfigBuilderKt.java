package app.ui2;

import core.Options;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/** Builds {@linkplain ChatItem.Config} instances. */
public final class ConfigBuilderKt {

  /** Builds a {@linkplain ChatItem.Config} from the given parameters. */
  @NotNull
  public static final ChatItem.Config buildConfig (@Nullable Options callback, int flags) {
    // A fresh builder is used on every call, so no state is shared between results.
    ChatItem.Config.Builder builder = new ChatItem.Config.Builder();
    // When the callback is null the builder keeps its own default config.
    if (callback != null) {
      builder.setConfig(callback);
    }

    builder.setFlags(flags);
    return builder.build();
  }

  /**
   * Default-argument variant: bit 0 of {@code mask} replaces the callback with null, bit 1
   * replaces the flags with 0.
   */
  public static ChatItem.Config buildConfigDefault(Options callback, int flags, int mask, Object any) {
    // For example, mask 3 builds with a null callback and flags 0, while mask 0 passes both
    // through. The argument any is never read.
    return buildConfig((mask & 1) != 0 ? null : callback, (mask & 2) != 0 ? 0 : flags);
  }
}
