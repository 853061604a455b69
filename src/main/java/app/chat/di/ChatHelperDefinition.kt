/*
 * Supplies a TextSelectionViewModel, constructing it with one dependency of type m0_2 that the
 * scope resolves.
 */
package app.chat.di

import androidx.lifecycle.m0_2
import com.cyridex.feature_chat.presentation.text.TextSelectionViewModel
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$4\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$4\n*L\n180#1:645,5\n*E\n"])
class ChatHelperDefinition : Lambda<TextSelectionViewModel>(2), Function2<KoinScope, ParametersHolder, TextSelectionViewModel> {

    /**
     * The scope parameter is named viewModel here, but it is the same KoinScope type the other
     * definitions receive, and the ParametersHolder is unused.
     */
    override fun invoke(viewModel: KoinScope, it: ParametersHolder): TextSelectionViewModel {
        return TextSelectionViewModel(viewModel.get(m0_2::class, null, null))
    }

    /**
     * One stateless shared instance serves every lookup.
     */
    companion object {
        @JvmField
        val INSTANCE = ChatHelperDefinition()
    }
}
