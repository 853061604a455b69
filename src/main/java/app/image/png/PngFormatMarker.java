/*
 * Interface with no members, whose only content is the SupportedFormat annotation.
 */
package app.image.png;

import common.SupportedFormat;

@SupportedFormat
public interface PngFormatMarker {

}
