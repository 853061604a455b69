package app.koin

import app.imagesettings.di.featureImageSettingsDialogModule
import org.koin.core.module.Module
import app.di.appModule
import app.chat.di.chatScreenModule
import com.cyridex.feature_chat_settings_dialog.di.chatSettingsModule
import analytics2.libAnalyticsModule
import app.haptic.di.hapticModule
import app.tokens.di.tokenizerModule
import config2.di.remoteConfigModule
import platform.di.storageModule
import app.bradenex.di.bradeNexModule
import di.libDmaModule
import platform.di.libPlatformModule
import app.database.di.databaseModule
import app.billing.di.subscriptionModule
import app.di.network.libNetworkModule
import app.di.network.libOpenAiModule
import ga.nativeLibModule
import pridenix.di.PrideNixQualifiers
import youtube.di.youtubeModule
import di.libBillingBackendApiModule
import webapi.di.webApiModule
import app.talmenex.di.featureTalmeNexModule
import com.cyridex.lib_office_reader.di.libOfficeReaderModule
import ebook.reader.di.ebookReaderModule
import app.syrorio.di.SyroRioModule
import app.lanlavex.di.featureLanlaVexModule
import app.takephoto.di.featureTakePhotoModule
import di.textrecognition.featureTextRecognitionModule
import com.cyridex.feature_main_screen.di.mainScreenModule
import app.language.di.languageModule
import app.deepseek.di.featureDeepSeekModule
import pinnedmessages.di.featurePinnedMessagesModule
import app.garnonex.di.featureHistoryModule
import feature.prompts.di.featurePromptsSelectionModule
import renamechat.di.module as renameChatModule
import featuresettings.di.featureSettingsModule
import di.voiceinput.featureVoiceInputModule
import di.imageupload.featureImageUploadModule
import app.splashscreen.di.featureSplashScreenModule
import htmlwebview.di.featureHtmlWebViewModule
import dashboard.di.DashboardModules
import app.premium.premiumDialogModule
import featureauth.di.featureAuthModule
import playintegrity.di.playIntegrityModule
import app.onboarding.di.featureOnboardingModule
import app.whatsnew.di.featureWhatsNewModule
import app.survey.di.featureSurveyModule
import quasaza.di.module as quasaZaModule
import rate.dialog.di.featureRateDialogModule
import app.markdown.di.libMarkdownModule

/** Every Koin module that the app builds, loaded by [KoinInitializer] at start. */
val appModules: List<Module> = listOf(
    storageModule,
    bradeNexModule,
    libDmaModule,
    libPlatformModule,
    remoteConfigModule,
    libAnalyticsModule,
    hapticModule,
    tokenizerModule,
    databaseModule,
    libNetworkModule,
    webApiModule,
    libBillingBackendApiModule,
    nativeLibModule,
    libOpenAiModule,
    PrideNixQualifiers.qualifier,
    youtubeModule,
    featureTalmeNexModule,
    libOfficeReaderModule,
    ebookReaderModule,
    SyroRioModule.module,
    featureLanlaVexModule,
    subscriptionModule,
    featureTakePhotoModule,
    featureTextRecognitionModule,
    mainScreenModule,
    languageModule,
    featureDeepSeekModule,
    featurePinnedMessagesModule,
    featureHistoryModule,
    renameChatModule,
    featurePromptsSelectionModule,
    featureSettingsModule,
    featureVoiceInputModule,
    featureImageUploadModule,
    featureSplashScreenModule,
    featureHtmlWebViewModule,
    DashboardModules.module,
    chatScreenModule,
    chatSettingsModule,
    featureImageSettingsDialogModule,
    premiumDialogModule,
    featureAuthModule,
    playIntegrityModule,
    featureOnboardingModule,
    featureWhatsNewModule,
    featureSurveyModule,
    appModule,
    quasaZaModule,
    featureRateDialogModule,
    libMarkdownModule,
)
