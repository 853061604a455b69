/*
 * Defines five constant string keys for recognition completion, a result, success, failure and a
 * place, so every reader and writer of keyed data uses one spelling.
 */
package app.recognition;

import org.jetbrains.annotations.NotNull;

public final class RecognitionKeys {
    @NotNull
    public static final String recognitionFinishedKey = "recognition_finished";
    @NotNull
    public static final String resultKey = "result";
    @NotNull
    public static final String successKey = "success";
    @NotNull
    public static final String failKey = "fail";
    @NotNull
    public static final String placeKey = "place";
}
