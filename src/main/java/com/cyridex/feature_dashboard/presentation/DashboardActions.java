/*
 * Declares the callbacks a screen sends when a prompt is tapped or long-pressed, a feature flag
 * changes, or the user asks to open history, an empty chat, premium or a link, or to close.
 * Defaults fills in the omitted arguments of onOpenEmptyChat.
 */
package com.cyridex.feature_dashboard.presentation;

import com.cyridex.lib_prompts.model.Prompt;

import features.FeatureFlag;

import org.jetbrains.annotations.NotNull;

public interface DashboardActions {

    void onPromptSelected(@NotNull Prompt prompt);

    void onFeatureFlagChanged(@NotNull FeatureFlag value);

    void onOpenHistory();

    void onPromptLongClick(@NotNull Prompt prompt);

    void onOpenEmptyChat(boolean loadHistory, boolean shouldHistoryBeVisible);

    void onOpenPremium();

    void onOpenLink(@NotNull String link);

    void onClose();

    final class Defaults {
        // Bits of defaultsMask select the default value (false) for the matching argument.
        public static void onOpenEmptyChat(
                @NotNull DashboardActions actions,
                boolean loadHistory,
                boolean shouldHistoryBeVisible,
                int defaultsMask,
                Object superMarker
        ) {
            // Only a null marker is accepted, so this helper serves plain calls and never a super
            // call.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onOpenEmptyChat");
            }
            // Example: mask 2 with loadHistory true and shouldHistoryBeVisible true gives
            // onOpenEmptyChat(true, false), and mask 3 gives (false, false).
            actions.onOpenEmptyChat((defaultsMask & 1) != 0 ? false : loadHistory,
                    (defaultsMask & 2) != 0 ? false : shouldHistoryBeVisible);
        }
    }
}
