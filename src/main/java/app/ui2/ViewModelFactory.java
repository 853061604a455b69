/*
 * Restricted to the library group: returns a non-null F0_2 for a view-model id string.
 */
package app.ui2;

import androidx.lifecycle.F0_2;

import annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ViewModelFactory {

  @NotNull
  F0_2 createViewModel(@NotNull String viewModelId);
}
