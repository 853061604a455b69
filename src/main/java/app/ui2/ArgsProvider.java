/*
 * Supplies a non-null argument Bundle and an id-annotated request code.
 */
package app.ui2;

import android.os.Bundle;

import androidx.annotation.IdRes;

import org.jetbrains.annotations.NotNull;

public interface ArgsProvider {

  @NotNull
  Bundle getArgs();

  @IdRes
  int getRequestCode();
}
