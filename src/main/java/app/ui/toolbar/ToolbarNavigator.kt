/*
 * Applies navigation-driven title and navigation-icon changes to a Toolbar held only weakly. Once
 * the toolbar is collected, the next navigation event unregisters this listener instead of passing
 * it to the base navigator, and the setters do nothing.
 */
package app.ui.toolbar

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import annotations.ResourceRef
import app.ui2.NavController
import app.ui2.NavDestination
import utils.updatePaddings
import java.lang.ref.WeakReference

class ToolbarNavigator(
    toolbar: Toolbar,
    configuration: NavigationConfig,
) : BasicStateNavigator(toolbar.context, configuration) {
    /**
     * Weak, so this reference alone does not keep the toolbar from being collected.
     */
    private val toolbarRef = WeakReference(toolbar)

    override fun onNavigated(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        if (toolbarRef.get() == null) {
            controller.removeDestinationListener(this)
        } else {
            super.onNavigated(controller, destination, arguments)
        }
    }

    override fun setNavigationIcon(icon: Drawable?, @ResourceRef contentDescriptionRes: Int) {
        val toolbar = toolbarRef.get() ?: return
        // Read before replacement so that the padding update below runs only when an existing icon
        // is removed.
        val prevIcon = toolbar.navigationIcon

        toolbar.navigationIcon = icon
        toolbar.setNavigationContentDescription(contentDescriptionRes)

        // If we removed the icon, we also should fix Toolbar paddings
        if (icon == null && prevIcon != null) {
            toolbar.updatePaddings()
        }
    }

    override fun setTitle(title: CharSequence?) {
        toolbarRef.get()?.title = title
    }
}
