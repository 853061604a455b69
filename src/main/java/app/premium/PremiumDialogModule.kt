/*
 * Registers a Koin module that supplies PremiumDialogViewModel, built with no dependencies, for
 * view-model injection.
 */
package app.premium

import com.cyridex.feature_premium_dialog.presentation.PremiumDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val premiumDialogModule: Module =
    module {
        viewModel { PremiumDialogViewModel() }
    }
