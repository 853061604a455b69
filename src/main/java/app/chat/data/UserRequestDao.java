package app.chat.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import app.storage.entity.UserRequestEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room generates the implementation for this table. Each method suspends via its Continuation
 * parameter.
 */
@Dao
public interface UserRequestDao {

    /**
     * A conflict strategy of 1 replaces the conflicting row, so reinserting a request with the
     * same key overwrites it.
     */
    @Insert(onConflict = 1)
    @Nullable
    Object insert(@NotNull UserRequestEntity entity, @NotNull Continuation<? super Unit> $completion);

    @Query("SELECT * FROM user_requests WHERE :chatId == chatId")
    @Nullable
    Object getChatById(@NotNull String chatId, @NotNull Continuation<? super List<UserRequestEntity>> $completion);

    @Query("DELETE FROM user_requests WHERE :timestamp = timestamp")
    @Nullable
    Object deleteByTimestamp(long timestamp, @NotNull Continuation<? super Unit> $completion);

    @Query("SELECT DISTINCT chatId FROM user_requests")
    @Nullable
    Object getDistinctChatIds(@NotNull Continuation<? super List<String>> $completion);

    /**
     * A pinnedAt of 0 means not pinned. Any positive value counts as pinned.
     */
    @Query("SELECT COUNT(*) FROM user_requests  WHERE pinnedAt > 0")
    @Nullable
    Object getPinnedCount(@NotNull Continuation<? super Integer> $completion);

    /**
     * This clears the pin on every row in the table, not on a single request.
     */
    @Query("UPDATE user_requests SET pinnedAt = 0")
    @Nullable
    Object unpin(@NotNull Continuation<? super Unit> $completion);

    /**
     * This runs the same query as getDistinctChatIds.
     */
    @Query("SELECT DISTINCT chatId FROM user_requests")
    @Nullable
    Object getAllChatIds(@NotNull Continuation<? super List<String>> $completion);

    @Query("SELECT * FROM user_requests WHERE pinnedAt > 0")
    @Nullable
    Object loadPinned(@NotNull Continuation<? super List<UserRequestEntity>> $completion);

    /**
     * If several requests share a timestamp, only one is returned. When none matches, the result
     * is null.
     */
    @Query("SELECT * FROM user_requests WHERE :timestamp = timestamp")
    @Nullable
    Object loadByTimestamp(long timestamp, @NotNull Continuation<? super UserRequestEntity> $completion);

    @Query("DELETE FROM user_requests")
    @Nullable
    Object deleteAll(@NotNull Continuation<? super Unit> $completion);

    @Query("DELETE FROM user_requests WHERE :chatId = chatId")
    @Nullable
    Object deleteByChatId(@NotNull String chatId, @NotNull Continuation<? super Unit> $completion);
}
