/*
 * Lists decoders for a MIME type with secure and tunneling flags; DEFAULT delegates to
 * CodecUtil.getDecoderInfos.
 */
package media.codec;

import java.util.List;

import util.UnstableApi;

@UnstableApi
public interface DecoderLister {

  DecoderLister DEFAULT = CodecUtil::getDecoderInfos;

  List<SuggestionItem> listDecoders(String mimeType, boolean secure, boolean tunneling)
      throws CodecUtil.DecoderQueryException;
}
