/*
 * Pads the bottom of a CoordinatorLayout child so its content clears the tallest of a visible
 * BottomNavigationView, the system bar inset and the IME inset. The padding is recomputed on every
 * layout of the child and each time the navigation view changes, and it becomes zero while the
 * current destination's parent graph is hidden_navigation_graph.
 */
package com.cyridex.lib_design.behavior

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import design.R
import logging.AppLog

/**
 * The context-and-attributes constructor is what CoordinatorLayout uses when the behavior is named
 * in a layout_behavior attribute.
 */
public class AboveBottomNavigationBehavior(
    context: Context,
    attributeSet: AttributeSet,
) : CoordinatorLayout.Behavior<View>(context, attributeSet) {

    fun isNavigationBarHidden(view: View): Boolean {
        // Walk the context wrappers up to the hosting activity.
        var context = view.context
        var activity: Activity? = null
        // Stops at the first Activity; if no Activity is reached, the method returns false.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        val window = activity?.window ?: return false
        val decorView = window.decorView ?: return false

        // The navigation bar is hidden while SYSTEM_UI_FLAG_HIDE_NAVIGATION is set.
        return decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    fun updateBottomPadding(child: View, dependency: View?) {
        val insets = ViewCompat.getRootWindowInsets(child)

        val systemBarsInsets = insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
        val imeInsets = when {
            // From API 30 the IME inset is read without the navigation-bar check.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            }

            isNavigationBarHidden(child) -> {
                // Below R the inset is ignored while the navigation bar is hidden.
                0
            }

            else -> {
                insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            }
        }

        val dependencyHeight = when {
            // Comparing with true also covers a null dependency, which yields height 0.
            dependency?.isVisible == true -> {
                dependency.measuredHeight
            }

            else -> {
                0
            }
        }

        // Throws when neither the child nor an ancestor has a NavController, so the child must sit
        // inside a navigation host.
        val navController = Navigation.findNavController(child)

        // Example: a visible navigation view of 56 px, system bars of 48 and IME 0 give 56; with a
        // 900 px keyboard the result is 900.
        val paddingBottom = when (navController.currentDestination?.parent?.id) {
            R.id.hidden_navigation_graph -> 0
            else -> maxOf(dependencyHeight, systemBarsInsets, imeInsets)
        }

        AppLog.d("paddingBottom=$paddingBottom")

        child.updatePadding(
            bottom = paddingBottom,
        )
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is BottomNavigationView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        updateBottomPadding(child, dependency)
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // First, lay out the child.
        parent.onLayoutChild(child, layoutDirection)

        // Then, find the dependency and update the child's bottom padding.
        val dependencies = parent.getDependencies(child)
        // Only the first dependency is used; with none, only the insets decide the padding.
        val dependency = dependencies.firstOrNull()
        updateBottomPadding(child, dependency)

        // We made the changes to the layout here, so we return `true`.
        return true
    }
}
