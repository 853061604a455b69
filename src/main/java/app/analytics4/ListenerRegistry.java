/*
 * Declares registration of Plugin instances, plus a configure step taking an optional Kotlin
 * function that accepts a Plugin.
 */
package app.analytics4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import nullability.Nullable;

public interface ListenerRegistry {

    void configure(@Nullable Function1<? super Plugin, Unit> builder);

    void register(@NotNull Plugin client);
}
