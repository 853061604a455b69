/*
 * Declares the Room database holding ten entity tables at schema version 16, with an abstract
 * getter for each of the ten DAOs; Room generates the concrete class and the DAO implementations.
 */
package com.cyridex.lib_database.db

import androidx.room.RoomDatabase
import app.chat.data.BotAnswerDao
import app.chat.data.ChatDetailDao
import app.chat.data.ChatSettingsDao
import app.chat.data.FilePayloadDao
import app.chat.data.FollowUpQuestionDao
import app.chat.data.ImagePayloadDao
import app.chat.data.TextFileDao
import app.chat.data.UserImageDao
import app.chat.data.UserRequestDao
import app.chat.data.WebSourceDao
import app.storage.entity.BotAnswerEntity
import app.storage.entity.ChatDetailsEntity
import app.storage.entity.ChatSettingsEntity
import app.storage.entity.FilePayloadEntity
import app.storage.entity.FollowUpQuestionEntity
import app.storage.entity.ImagePayloadEntity
import app.storage.entity.ImageUploadEntity
import app.storage.entity.TextFileEntity
import app.storage.entity.UserRequestEntity
import app.storage.entity.WebSourceEntity

/**
 * Any change to these entities' schema needs the version raised, and Room then requires a
 * migration path from each older version unless a destructive fallback is configured.
 */
@androidx.room.Database(
    entities = [
        BotAnswerEntity::class,
        UserRequestEntity::class,
        FollowUpQuestionEntity::class,
        ChatSettingsEntity::class,
        ChatDetailsEntity::class,
        TextFileEntity::class,
        WebSourceEntity::class,
        ImageUploadEntity::class,
        ImagePayloadEntity::class,
        FilePayloadEntity::class,
    ],
    version = 16,
)
/**
 * Internal, so only this module can reach the DAOs through this class.
 */
internal abstract class Database : RoomDatabase() {

    abstract fun botAnswerDao(): BotAnswerDao
    abstract fun userRequestDao(): UserRequestDao
    abstract fun followUpQuestionDao(): FollowUpQuestionDao
    abstract fun chatSettingsDao(): ChatSettingsDao
    abstract fun chatDetailDao(): ChatDetailDao
    abstract fun textFileDao(): TextFileDao
    abstract fun webSourceDao(): WebSourceDao
    abstract fun userImageDao(): UserImageDao
    abstract fun imagePayloadDao(): ImagePayloadDao
    abstract fun filePayloadDao(): FilePayloadDao
}
