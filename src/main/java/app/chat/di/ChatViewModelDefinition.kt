/*
 * Constructs a DetailedImageViewModel from a SavedStateHandle and a ChatAnalyticsAdapter, both
 * taken from the scope by type. Like the other builders, it ignores the parameters holder and
 * keeps one stateless companion instance.
 */
package app.chat.di

import androidx.lifecycle.SavedStateHandle
import app.analytics.ChatAnalyticsAdapter
import com.cyridex.feature_chat.presentation.image.DetailedImageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatViewModelDefinition : Function2<@ParameterName(name = "\$this\$viewModel") Scope,
        @ParameterName(name = "it") ParametersHolder, DetailedImageViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): DetailedImageViewModel = DetailedImageViewModel(
        `$this$viewModel`.get<SavedStateHandle>(null, null),
        `$this$viewModel`.get<ChatAnalyticsAdapter>(null, null))

    companion object {
        public val instance: ChatViewModelDefinition = ChatViewModelDefinition()
    }
}
