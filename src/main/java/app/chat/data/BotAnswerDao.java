package app.chat.data;

import room.Dao;
import room.Insert;
import room.Query;

import app.storage.entity.BotAnswerEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

@Dao
public interface BotAnswerDao {

    /**
     * Conflict strategy 1 replaces the existing row, so an insert with a clashing key overwrites
     * instead of failing.
     */
    @Insert(onConflict = 1)
    @Nullable Object upsert(@NotNull BotAnswerEntity botAnswer, @NotNull Continuation<? super Unit> continuation);

    /**
     * Resolves to null when no row matches; if several match, the first row the cursor returns
     * wins.
     */
    @Query("SELECT * FROM bot_answers WHERE :remoteId = remoteId")
    @Nullable Object getByRemoteId(@NotNull String remoteId, @NotNull Continuation<? super BotAnswerEntity> continuation);

    @Query("SELECT * FROM bot_answers WHERE :chatId == chatId")
    @Nullable Object getByChatId(@NotNull String chatId, @NotNull Continuation<? super List<BotAnswerEntity>> continuation);

    @Query("DELETE FROM bot_answers WHERE :timestamp = timestamp")
    @Nullable Object deleteByTimestamp(long timestamp, @NotNull Continuation<? super Unit> continuation);

    /**
     * Same query as getDistinctChatIds; both return each chatId once.
     */
    @Query("SELECT DISTINCT chatId FROM bot_answers")
    @Nullable Object getChatIds(@NotNull Continuation<? super List<String>> continuation);

    /**
     * Rows count as pinned only while pinnedAt is above zero, so unpinAll resetting it to 0 clears
     * them all.
     */
    @Query("SELECT COUNT(*) FROM bot_answers  WHERE pinnedAt > 0")
    @Nullable Object countPinned(@NotNull Continuation<? super Integer> continuation);

    @Query("UPDATE bot_answers SET pinnedAt = 0")
    @Nullable Object unpinAll(@NotNull Continuation<? super Unit> continuation);

    @Query("SELECT DISTINCT chatId FROM bot_answers")
    @Nullable Object getDistinctChatIds(@NotNull Continuation<? super List<String>> continuation);

    @Query("SELECT * FROM bot_answers WHERE pinnedAt > 0")
    @Nullable Object getPinnedAnswers(@NotNull Continuation<? super List<BotAnswerEntity>> continuation);

    @Query("DELETE FROM bot_answers")
    @Nullable Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    /**
     * Only removes answers; chat_details rows for the same chat are left to ChatDetailDao.
     */
    @Query("DELETE FROM bot_answers WHERE :chatId = chatId")
    @Nullable Object deleteByChatId(@NotNull String chatId, @NotNull Continuation<? super Unit> continuation);
}
