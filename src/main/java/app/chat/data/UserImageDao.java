package app.chat.data;

import M3.F_2;
import M3.T_2;
import M3.k_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.storage.entity.ImageUploadEntity;
import xt.l_2;

/**
 * A row here ties a local image URI to its remote copy, which may be absent.
 */
@k_2
public interface UserImageDao {
  @T_2("DELETE FROM user_image")
  @l_2
  public Object deleteAll(@NotNull Continuation<? super Unit> $completion);

  // 1: replace existing rows on conflict
  @F_2(onConflict = 1)
  @l_2
  public Object insert(@NotNull ImageUploadEntity image,
      @NotNull Continuation<? super Unit> $completion);

  /**
   * Resolves to null when no row matches. If several rows share the URI, only the first is
   * returned.
   */
  @T_2("SELECT * FROM user_image WHERE :localUri == localUri")
  @l_2
  public Object getByLocalUri(@NotNull String localUri,
      @NotNull Continuation<? super ImageUploadEntity> $completion);

  /**
   * Deletes every row with this local URI.
   */
  @T_2("DELETE FROM user_image WHERE :localUri = localUri")
  @l_2
  public Object deleteByLocalUri(@NotNull String localUri,
      @NotNull Continuation<? super Unit> $completion);
}
