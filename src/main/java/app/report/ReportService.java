/*
 * Interface following the Kotlin coroutine convention: each method takes a trailing Continuation
 * that receives a Result<Unit>, and the Object it returns is either that result or a suspension
 * marker.
 */
package app.report;

import androidx.annotation.Nullable;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ReportService {
	/**
	 * Adds contact, source, an optional extra, version and platform to the fields sendReport
	 * takes.
	 */
	@Nullable
	Object sendDetailedReport(@NotNull String category, @NotNull String title, @NotNull String body, @NotNull String contact, @NotNull List<String> items, @NotNull String source, @Nullable String extra, @NotNull String version, @NotNull String platform, @NotNull Continuation<? super Result<Unit>> continuation);

	@Nullable
	Object sendReport(@NotNull String category, @NotNull String title, @NotNull String body, @NotNull List<String> items, @NotNull Continuation<? super Result<Unit>> continuation);
}
