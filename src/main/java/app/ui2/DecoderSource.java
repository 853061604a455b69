/*
 * Exposes one non-null Controller, which implementers return from getDecoderLister.
 */
package app.ui2;

import org.jetbrains.annotations.NotNull;

public interface DecoderSource {

  @NotNull
  Controller getDecoderLister();
}
