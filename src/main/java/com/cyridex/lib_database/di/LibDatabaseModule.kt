/*
 * Registers the chat app's Room database, its DAOs and three file and chat repositories with Koin,
 * each as a singleton. One Database instance is built first and every DAO definition is read from
 * it, so all DAOs share one connection pool. The repositories take those DAOs through get(), and
 * ChatDataRepository also takes the two file repositories defined below. Koin resolves definitions
 * when first requested, not in the order they are written.
 */
package com.cyridex.lib_database.di

import android.content.Context
import androidx.room.Room
import com.cyridex.lib_database.dao.AttachmentDao
import com.cyridex.lib_database.dao.ChatDao
import com.cyridex.lib_database.dao.ChatItemDao
import com.cyridex.lib_database.dao.FileDao
import com.cyridex.lib_database.dao.ImageDao
import com.cyridex.lib_database.dao.ImageFileDao
import com.cyridex.lib_database.dao.MessageDao
import app.chat.data.TextFileDao
import com.cyridex.lib_database.db.Database
import com.cyridex.lib_database.db.Migrations
import com.cyridex.lib_database.repository.ChatDataRepository
import com.cyridex.lib_database.repository.ImageFilesRepository
import com.cyridex.lib_database.repository.TextFilesRepository
import com.cyridex.lib_database.repository.impl.ChatDataRepositoryImpl
import com.cyridex.lib_database.repository.impl.ImageFilesRepositoryImpl
import com.cyridex.lib_database.repository.impl.TextFilesRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Loading this module needs androidContext set in the Koin start-up, because the database builder
 * calls androidContext().
 */
val libDatabaseModule =
    module {
        single<Database> {
            // Room runs the listed migrations to upgrade an existing "chat-database" file. Without
            // a fallback option, opening fails if an upgrade step has no migration, so each new
            // schema version needs its migration added here.
            Room.databaseBuilder(
                androidContext(),
                Database::class.java,
                "chat-database",
            )
                .addMigrations(
                    Migrations.migration1(),
                    Migrations.migration2(),
                    Migrations.migration3(),
                    Migrations.migration4(),
                    Migrations.migration5(),
                    Migrations.migration6(),
                    Migrations.migration7(),
                    Migrations.migration8(),
                    Migrations.migration9(),
                    Migrations.migration10(),
                    Migrations.migration11(),
                    Migrations.migration12(),
                    Migrations.migration13(),
                    Migrations.migration14(),
                )
                .build()
        }

        // Each DAO comes from the same Database singleton, so all of them see one database.
        single<ChatDao> {
            get<Database>().chatDao()
        }

        single<MessageDao> {
            get<Database>().messageDao()
        }

        single<ChatItemDao> {
            get<Database>().chatItemDao()
        }

        single<FileDao> {
            get<Database>().fileDao()
        }

        single<AttachmentDao> {
            get<Database>().attachmentDao()
        }

        single<ImageDao> {
            get<Database>().imageDao()
        }

        single<TextFileDao> {
            get<Database>().textFileDao()
        }

        single<ImageFileDao> {
            get<Database>().imageFileDao()
        }

        single<ChatDataRepository> {
            ChatDataRepositoryImpl(
                context = get<Context>().resources,
                messageDao = get(),
                chatDao = get(),
                chatItemDao = get(),
                fileDao = get(),
                attachmentDao = get(),
                imageDao = get(),
                textFileDao = get(),
                textFileRepository = get(),
                imageFileRepository = get(),
                chatSettings = get(),
            )
        }

        single<TextFilesRepository> {
            TextFilesRepositoryImpl(
                context = get(),
                imageDao = get(),
                textFileDao = get(),
            )
        }

        single<ImageFilesRepository> {
            // fileStorage is not defined in this module, so another loaded module must provide it.
            ImageFilesRepositoryImpl(
                context = get(),
                fileStorage = get(),
                imageFileDao = get(),
            )
        }
    }
