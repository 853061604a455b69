/*
 * Wraps a fixed fragment as a provider that returns that same fragment on every call.
 */
package com.cyridex.feature_chat.presentation.chat

import androidx.fragment.app.Fragment

private class FragmentOwnerProvider(
    fragment: Fragment,
) : () -> Fragment {
    private val fragment = fragment

    override fun invoke(): Fragment {
        return fragment
    }
}
