/*
 * Step function that returns a view's parent if it is a View, and null otherwise.
 */
package app.view

import android.view.View

internal object ParentViewLookup {
    val instance: (View) -> View? = { view -> view.parent as? View }
}
