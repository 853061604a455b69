package app.chat.data;

import M3.F_2;
import M3.T_2;
import M3.k_2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.storage.entity.TextFileEntity;
import xt.l_2;

/**
 * For every insert here, a row whose key clashes with a stored one replaces it.
 */
@k_2
public interface TextFileDao {
  // 1: replace existing rows on conflict
  @F_2(onConflict = 1)
  @l_2
  public Object insert(@NotNull TextFileEntity file, @NotNull Continuation<? super Unit> $completion);

  /**
   * Returns every stored text file across all chats, with no filter.
   */
  @T_2("SELECT * FROM text_file")
  @l_2
  public Object getAll(@NotNull Continuation<? super List<TextFileEntity>> $completion);

  @T_2("DELETE FROM text_file WHERE :textId = textId")
  @l_2
  public Object deleteByTextId(@NotNull String textId, @NotNull Continuation<? super Unit> $completion);

  /**
   * Deletes all rows with exactly this timestamp, so files that share it are removed together.
   */
  @T_2("DELETE FROM text_file WHERE :timestamp = timestamp")
  @l_2
  public Object deleteByTimestamp(long timestamp, @NotNull Continuation<? super Unit> $completion);

  @T_2("SELECT * FROM text_file WHERE :chatId == chatId")
  @l_2
  public Object getByChatId(@NotNull String chatId,
      @NotNull Continuation<? super List<TextFileEntity>> $completion);

  /**
   * Resolves to a single entity. If several rows share the text id, only one of them comes back.
   */
  @T_2("SELECT * FROM text_file WHERE :textId == textId")
  @l_2
  public Object getByTextId(@NotNull String textId,
      @NotNull Continuation<? super TextFileEntity> $completion);

  /**
   * Deletes every text file of one chat. A chat with no files deletes nothing.
   */
  @T_2("DELETE FROM text_file WHERE :chatId = chatId")
  @l_2
  public Object deleteByChatId(@NotNull String chatId, @NotNull Continuation<? super Unit> $completion);
}
