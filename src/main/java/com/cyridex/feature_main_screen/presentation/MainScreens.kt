/*
 * Builds navigation destinations for the main screens: every companion function passes its
 * arguments unchanged to the matching ChatDestinations function and returns the resulting
 * ArgsProvider. Callers use MainScreens.x() without an instance, so the class only groups these
 * factories and holds no state.
 */
package com.cyridex.feature_main_screen.presentation

import android.net.Uri
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.lib_prompts.model.Prompt
import app.chat.navigation.ChatDestinations
import app.ui2.ArgsProvider

class MainScreens {
    companion object {
        fun startScreen(): ArgsProvider {
            return ChatDestinations.startScreen()
        }

        fun mainScreen(): ArgsProvider {
            return ChatDestinations.mainScreen()
        }

        /**
         * Every parameter defaults to false or null, so chatScreen() alone gives a chat with all
         * flags off and no initial file, camera image or prompt, and callers pass named arguments
         * only for the ones they need.
         */
        fun chatScreen(
            reSubscribe: Boolean = false,
            isNewChat: Boolean = false,
            shouldShowDialog: Boolean = false,
            showReview: Boolean = false,
            showOnboarding: Boolean = false,
            isFacebookEvent: Boolean = false,
            initialFileUri: Uri? = null,
            initialCameraUri: Uri? = null,
            initialPrompt: Prompt? = null,
        ): ArgsProvider {
            // Arguments go by position, so this order must match ChatDestinations.chatScreen; the
            // six adjacent Booleans or the two Uris would still compile if swapped, silently
            // mixing up flags.
            return ChatDestinations.chatScreen(
                reSubscribe,
                isNewChat,
                shouldShowDialog,
                showReview,
                showOnboarding,
                isFacebookEvent,
                initialFileUri,
                initialCameraUri,
                initialPrompt,
            )
        }

        fun textScreen(textId: String): ArgsProvider {
            return ChatDestinations.textScreen(textId)
        }

        fun paywallScreen(): ArgsProvider {
            return ChatDestinations.paywallScreen()
        }

        fun profileScreen(): ArgsProvider {
            return ChatDestinations.profileScreen()
        }

        fun existingChatScreen(chatId: String): ArgsProvider {
            return ChatDestinations.existingChatScreen(chatId)
        }

        fun htmlScreen(
            htmlType: HtmlType,
            placement: Placement,
        ): ArgsProvider {
            return ChatDestinations.htmlScreen(htmlType, placement)
        }

        fun settingsScreen(): ArgsProvider {
            return ChatDestinations.settingsScreen()
        }

        /**
         * Takes a required prompt, whereas chatScreen accepts one only as an optional initial
         * value.
         */
        fun promptChatScreen(prompt: Prompt): ArgsProvider {
            return ChatDestinations.promptChatScreen(prompt)
        }

        /**
         * Only the query is required; speech-to-text input stays off unless requested.
         */
        fun searchScreen(
            query: String,
            showSpeechToText: Boolean = false,
        ): ArgsProvider {
            return ChatDestinations.searchScreen(query, showSpeechToText)
        }

        fun subscriptionScreen(): ArgsProvider {
            return ChatDestinations.subscriptionScreen()
        }

        fun onboardingScreen(): ArgsProvider {
            return ChatDestinations.onboardingScreen()
        }

        fun imageScreen(imageName: String): ArgsProvider {
            return ChatDestinations.imageScreen(imageName)
        }

        /**
         * Takes a Uri plus a place string, while imageScreen takes only an image name.
         */
        fun imageViewerScreen(
            imageUri: Uri,
            place: String,
        ): ArgsProvider {
            return ChatDestinations.imageViewerScreen(imageUri, place)
        }

        fun feedbackScreen(): ArgsProvider {
            return ChatDestinations.feedbackScreen()
        }

        fun historyScreen(): ArgsProvider {
            return ChatDestinations.historyScreen()
        }

        fun archiveScreen(): ArgsProvider {
            return ChatDestinations.archiveScreen()
        }
    }
}
