/*
 * Declares an analytics client that keeps a current identity, notifies Kotlin function observers
 * when an identity is set or reset, and builds tracked events through a fluent builder.
 */
package app.analytics4;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import nullability.Nullable;

public interface AnalyticsClient {

    void identify(@NotNull DashboardItem properties);

    void whenIdentified(@NotNull Function1<? super DashboardItem, Unit> observer);

    @NotNull
    DashboardItem getIdentity();

    void whenReset(@NotNull Function1<? super DashboardItem, Unit> observer);

    @NotNull
    Builder createBuilder();

    /**
     * Each with method returns a Builder so calls chain; track takes no arguments and returns
     * nothing, so it ends the chain.
     */
    public interface Builder {

        @NotNull
        Builder withEventName(@Nullable String name);

        @NotNull
        Builder withUserId(@Nullable String userId);

        @NotNull
        Builder withProperties(@NotNull Map<String, ?> properties);

        @NotNull
        Builder withGroups(@NotNull Map<String, ? extends Map<String, ?>> groups);

        void track();
    }
}
