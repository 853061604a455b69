package app.chat.data;

import M3.F_2;
import M3.T_2;
import M3.k_2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.storage.entity.ImagePayloadEntity;
import xt.l_2;

/**
 * For every insert here, an entity whose key clashes with a stored row replaces that row.
 */
@k_2
public interface ImagePayloadDao {
  // 1: replace existing rows on conflict
  @F_2(onConflict = 1)
  @l_2
  public Object insert(@NotNull ImagePayloadEntity image,
      @NotNull Continuation<? super Unit> $completion);

  // 1: replace existing rows on conflict
  @F_2(onConflict = 1)
  @l_2
  public Object insertAll(@NotNull List<ImagePayloadEntity> images,
      @NotNull Continuation<? super Unit> $completion);

  /**
   * Clears images for all chats and requests at once.
   */
  @T_2("DELETE FROM image_payload")
  @l_2
  public Object deleteAll(@NotNull Continuation<? super Unit> $completion);

  /**
   * Finds all images attached to one user request, matched exactly on its timestamp. If two
   * requests share a timestamp, their images come back together.
   */
  @T_2("SELECT * FROM image_payload WHERE :userRequestTimestamp == userRequestTimestamp")
  @l_2
  public Object getByUserRequestTimestamp(long userRequestTimestamp,
      @NotNull Continuation<? super List<ImagePayloadEntity>> $completion);

  @T_2("SELECT * FROM image_payload WHERE :chatId == chatId")
  @l_2
  public Object getByChatId(@NotNull String chatId,
      @NotNull Continuation<? super List<ImagePayloadEntity>> $completion);

  /**
   * Deletes every row with this URI, so duplicates of the same image are all removed.
   */
  @T_2("DELETE FROM image_payload WHERE :imageUri = imageUri")
  @l_2
  public Object deleteByImageUri(@NotNull String imageUri,
      @NotNull Continuation<? super Unit> $completion);
}
