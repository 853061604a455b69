/*
 * Maps the onboarding exits to navigation actions: the main screen through a global action, and
 * the premium screen through its destination id.
 */
package com.cyridex.feature_onboarding.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res2.R

class OnboardingNavigation {
    companion object {
        fun getOnboardingDestination(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_main_screen)
        }
        
        fun getPremiumDestination(): NavDirections {
            return ActionOnlyNavDirections(R.id.premiumFragment)
        }
    }
}
