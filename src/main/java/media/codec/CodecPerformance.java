/*
 * The entry point returns RESULT_NONE below SDK 29 or once the cached flag is true. Otherwise it
 * compares a point built from the request against the codec's advertised performance points. On
 * the first uncovered result with no cached flag, it probes AVC decoders once at 1280x720, 60 fps,
 * and stores the answer in the static field. A true answer turns this call and every later call
 * into RESULT_NONE. A false answer keeps real results flowing.
 */
package media.codec;

import android.media.MediaCodecInfo;

import annotation.DoNotInline;
import annotation.RequiresApi;

import common.Format;

import java.util.List;

import util.Util;

/** Checks whether a codec's performance points cover a requested video size and frame rate. */
public final class CodecPerformance {

  /** Cached probe result; when true, performance points are not used. Null until probed. */
  public static Boolean supported;

  /**
   * Result codes: 0 means no answer, 1 means no point covers the request, and 2 means at least one
   * point does.
   */
  public static final int RESULT_NONE = 0;

  public static final int RESULT_NOT_COVERED = 1;

  public static final int RESULT_COVERED = 2;

  public static Boolean getSupported() {
    return supported;
  }

  /**
   * Returns the value just assigned, which may be null.
   */
  public static Boolean setSupported(Boolean supported) {
    return CodecPerformance.supported = supported;
  }

  /**
   * Despite the name, this returns one of the three result codes, not a count.
   */
  public static int maxPerformancePoints(
      MediaCodecInfo.VideoCapabilities videoCapabilities, int width, int height, double frameRate) {
    if (Util.SDK_INT < 29 || (supported != null && supported)) {
      return 0;
    }
    return PerformancePoints.pointsSupported(videoCapabilities, width, height, frameRate);
  }

  @RequiresApi(29)
  public static final class PerformancePoints {
    @DoNotInline
    public static int pointsSupported(
        MediaCodecInfo.VideoCapabilities videoCapabilities,
        int width,
        int height,
        double frameRate) {
      List<MediaCodecInfo.VideoCapabilities.PerformancePoint> pointsSupported =
          videoCapabilities.getSupportedPerformancePoints();
      if (pointsSupported == null || pointsSupported.isEmpty()) {
        return 0;
      }
      PerformancePointApi.prepare();
      // The frame rate is truncated toward zero, so 29.97 fps becomes a 29 fps point.
      MediaCodecInfo.VideoCapabilities.PerformancePoint infPerformancePoint =
          PerformancePointFactory.create(width, height, (int) frameRate);
      int result = findCoverage(pointsSupported, infPerformancePoint);
      // The probe runs only after a miss and only while nothing is cached, so at most one probe
      // result is stored; a hit never triggers it.
      if (result == RESULT_NOT_COVERED && getSupported() == null) {
        setSupported(probeAvcSupport());
        // Unboxing is safe here because probeAvcSupport returns a primitive boolean, so the stored
        // value is non-null.
        if (getSupported()) {
          return 0;
        }
      }
      return result;
    }

    /**
     * Linear scan that stops at the first covering point; an empty list yields RESULT_NOT_COVERED.
     */
    public static int findCoverage(
        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> pointsSupported,
        MediaCodecInfo.VideoCapabilities.PerformancePoint infPerformancePoint) {
      for (int i = 0; i < pointsSupported.size(); i++) {
        MediaCodecInfo.VideoCapabilities.PerformancePoint point = pointsSupported.get(i);
        if (point.covers(infPerformancePoint)) {
          return RESULT_COVERED;
        }
      }
      return RESULT_NOT_COVERED;
    }

    /**
     * Returns true when the AVC decoders' performance points do not cover 720p at 60 fps (or
     * cannot be queried), in which case performance points are not used.
     */
    public static boolean probeAvcSupport() {
      // From SDK 35 the probe answers false, so performance points stay in use.
      if (Util.SDK_INT >= 35) {
        return false;
      }

      try {
        Format format = new Format.Builder().setSampleMimeType("video/avc").build();
        // If no MIME type is set, the probe gives up and reports true, which disables the check.
        if (format.sampleMimeType == null) {
          return true;
        }

        List<SuggestionItem> infoList =
            CodecUtil.getDecoderInfosForFormat(
                DecoderLister.DEFAULT,
                format,
                false,
                false);
        // Only the first decoder with queryable capabilities and a non-empty point list decides
        // the answer; later decoders are never checked.
        for (int i = 0; i < infoList.size(); i++) {
          SuggestionItem info = infoList.get(i);
          if (info.capabilities == null || info.capabilities.getVideoCapabilities() == null) {
            continue;
          }

          List<MediaCodecInfo.VideoCapabilities.PerformancePoint> points =
              info.capabilities.getVideoCapabilities().getSupportedPerformancePoints();
          if (points == null || points.isEmpty()) {
            continue;
          }

          PerformancePointApi.prepare();
          MediaCodecInfo.VideoCapabilities.PerformancePoint nDecoderMetrics =
              PerformancePointFactory.create(1280, 720, 60);
          return PerformancePoints.findCoverage(points, nDecoderMetrics)
              == RESULT_NOT_COVERED;
        }
      } catch (CodecUtil.DecoderQueryException e) {
        // A failed decoder query is treated the same as missing data: it answers true.
        return true;
      }
      // Reached when no decoder offers performance points, which also disables the check.
      return true;
    }
  }
}
