/*
 * Supplies a list of string entries and a truncate operation that takes a text and an integer.
 */
package app.chat3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FollowUpProvider {
    @NotNull
    List<String> getEntries();

    @NotNull
    String truncate(@NotNull String text, int i);
}
