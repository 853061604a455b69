/*
 * Builds an o_2 for the reified Args type from the fragment's arguments, throwing when they are
 * null.
 */
package navargs

import androidx.fragment.app.Fragment
import app.ui2.n_2
import app.ui2.o_2
import k.L_2

@L_2
inline fun <reified Args : n_2> Fragment.navArgs(): o_2<Args> = o_2(Args::class) {
    arguments
        ?: throw IllegalStateException("Fragment $this has null arguments")
}
