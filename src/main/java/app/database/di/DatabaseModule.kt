/*
 * Builds the Koin dependency graph for local chat storage: one Room database stored under the name
 * "chat-database", every DAO taken from that single instance, and three repositories assembled
 * from those DAOs. Each definition is a single, so Koin creates it once on first request and hands
 * the same object to every later caller. Resolution runs top-down on demand: asking for
 * ChatDataRepository pulls in its six DAOs and the text and image file repositories, which pull
 * their own DAOs, and every DAO first pulls the Database. Because lookups happen at get time, the
 * order of declarations inside the block does not matter.
 */
package app.database.di

import android.content.Context
import androidx.room.Room
import processor.BitmapProcessor
import com.cyridex.lib_database.db.Database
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
import chat.database.migrations.*
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import repository.ChatDataRepository
import repository.ImageFilesRepository
import repository.TextFilesRepository
import app.chat.data2.ChatDataRepositoryImpl
import app.chat.data2.ImageFilesRepositoryImpl
import app.chat.data2.TextFilesRepositoryImpl

/**
 * With createdAtStart false nothing is built while Koin starts; the builder runs only when
 * something first needs Database. Room chains the listed migrations, so a store at version 12
 * moving to 16 runs 12To13, 13To14, 14To15 and 15To16 in turn, and with no fallback configured a
 * gap in the chain makes Room throw on open. The context comes from androidContext(), so startKoin
 * must register an Android context, and BitmapProcessor must be declared in a loaded module or
 * requesting ImageFilesRepository fails.
 */
val databaseModule: Module = module(
	createdAtStart = false,
	moduleDeclaration = {
		val mainDefinition: Scope.(ParametersHolder) -> Database = { parametersHolder ->
			Room
				.databaseBuilder(androidContext(), Database::class.java, "chat-database")
				.addMigrations(
					migration1To2,
					migration2To3,
					migration3To4,
					migration4To5,
					migration5To6,
					migration6To7,
					migration7To8,
					migration8To9,
					migration9To10,
					migration10To11,
					migration11To12,
					migration12To13,
					migration13To14,
					migration14To15,
					migration15To16,
				).build()
		}
		single(definition = mainDefinition)
		val mainDefinition_2: Scope.(ParametersHolder) -> BotAnswerDao = { parametersHolder ->
			get<Database>().botAnswerDao()
		}
		single(definition = mainDefinition_2)
		val mainDefinition_3: Scope.(ParametersHolder) -> UserRequestDao = { parametersHolder ->
			get<Database>().userRequestDao()
		}
		single(definition = mainDefinition_3)
		val mainDefinition_4: Scope.(ParametersHolder) -> FollowUpQuestionDao = { parametersHolder ->
			get<Database>().followUpQuestionDao()
		}
		single(definition = mainDefinition_4)
		val mainDefinition_5: Scope.(ParametersHolder) -> ChatSettingsDao = { parametersHolder ->
			get<Database>().chatSettingsDao()
		}
		single(definition = mainDefinition_5)
		val mainDefinition_6: Scope.(ParametersHolder) -> ChatDetailDao = { parametersHolder ->
			get<Database>().chatDetailDao()
		}
		single(definition = mainDefinition_6)
		val mainDefinition_7: Scope.(ParametersHolder) -> TextFileDao = { parametersHolder ->
			get<Database>().textFileDao()
		}
		single(definition = mainDefinition_7)
		val mainDefinition_8: Scope.(ParametersHolder) -> WebSourceDao = { parametersHolder ->
			get<Database>().webSourceDao()
		}
		single(definition = mainDefinition_8)
		val mainDefinition_9: Scope.(ParametersHolder) -> UserImageDao = { parametersHolder ->
			get<Database>().userImageDao()
		}
		single(definition = mainDefinition_9)
		val mainDefinition_10: Scope.(ParametersHolder) -> ImagePayloadDao = { parametersHolder ->
			get<Database>().imagePayloadDao()
		}
		single(definition = mainDefinition_10)
		val mainDefinition_11: Scope.(ParametersHolder) -> FilePayloadDao = { parametersHolder ->
			get<Database>().filePayloadDao()
		}
		single(definition = mainDefinition_11)
		val mainDefinition_12: Scope.(ParametersHolder) -> ChatDataRepository = { parametersHolder ->
			val userRequestDao = get<UserRequestDao>()
			val botAnswerDao = get<BotAnswerDao>()
			val followUpQuestionDao = get<FollowUpQuestionDao>()
			val chatSettingsDao = get<ChatSettingsDao>()
			val chatDetailDao = get<ChatDetailDao>()
			val webSourceDao = get<WebSourceDao>()
			val textFilesRepository = get<TextFilesRepository>()
			val imageFilesRepository = get<ImageFilesRepository>()
			ChatDataRepositoryImpl(botAnswerDao, userRequestDao, followUpQuestionDao, chatSettingsDao, chatDetailDao, webSourceDao, textFilesRepository, imageFilesRepository)
		}
		single(definition = mainDefinition_12)
		val mainDefinition_13: Scope.(ParametersHolder) -> TextFilesRepository = { parametersHolder ->
			TextFilesRepositoryImpl(get<Context>(), get<TextFileDao>(), get<FilePayloadDao>(), get<WebSourceDao>())
		}
		single(definition = mainDefinition_13)
		val mainDefinition_14: Scope.(ParametersHolder) -> ImageFilesRepository = { parametersHolder ->
			val context = get<Context>()
			val bitmapProcessor = get<BitmapProcessor>()
			val userImageDao = get<UserImageDao>()
			val imagePayloadDao = get<ImagePayloadDao>()
			ImageFilesRepositoryImpl(context, bitmapProcessor, imagePayloadDao, userImageDao)
		}
		single(definition = mainDefinition_14)
	}
)
