/*
 * Reads PNG images by forwarding each Extractor call to a single PngReader, which is built with
 * this class's format code, its version and the image/png MIME type. Callers drive the usual init,
 * sniff, read and seek sequence, and all parsing state lives in that reader.
 */
package app.image.png;

import common.ExperimentalApi;

import java.io.IOException;

import extractor.PositionHolder;
import extractor.PngReader;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;

@ExperimentalApi
public final class PngExtractor implements Extractor {

  public static final int FORMAT_CODE = 35152;
  public static final int FORMAT_VERSION = 2;

  public final PngReader delegate;

  public PngExtractor() {
    delegate = new PngReader(FORMAT_CODE, FORMAT_VERSION, "image/png");
  }

  @Override
  public void seek(long position, long timeUs) {
    delegate.seek(position, timeUs);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    return delegate.sniff(input);
  }

  @Override
  public void init(ExtractorOutput output) {
    delegate.init(output);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
    return delegate.read(input, positionHolder);
  }

  /**
   * Release frees nothing here and leaves the delegate reader as it is.
   */
  @Override
  public void release() {
  }
}
