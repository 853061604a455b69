/*
 * Watches an activity's window layout and reports its folding feature to a single listener
 * whenever that feature changes. registerLayoutStateChangeCallback starts a coroutine on the given
 * executor that collects layout updates, keeps only the first FoldingFeature of each update and
 * drops repeats of the same value. unregisterLayoutStateChangeCallback cancels that coroutine.
 */
package window.folding

import android.app.Activity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class FoldingFeatureObserver(
    private val windowInfoTracker: WindowInfoTracker,
    private val executor: Executor,
) {
    private var layoutStateJob: Job? = null

    private var foldingFeatureListener: OnFoldingFeatureChangeListener? = null
    interface OnFoldingFeatureChangeListener {
        fun onFoldingFeatureChange(foldingFeature: FoldingFeature)
    }

    fun registerLayoutStateChangeCallback(activity: Activity) {
        // Cancelling first means a repeated registration replaces the old collection rather than
        // running two side by side.
        layoutStateJob?.cancel()
        layoutStateJob = CoroutineScope(executor.asCoroutineDispatcher()).launch {
            windowInfoTracker.windowLayoutInfo(activity)
                .mapNotNull { newLayoutInfo -> findFoldingFeature(newLayoutInfo) }
                .distinctUntilChanged()
                .collect {
                    // The listener is read on every emission, so one set after registration still
                    // receives later changes; with none set, updates are dropped.
                    foldingFeatureListener?.onFoldingFeatureChange(it)
                }
        }
    }

    fun setOnFoldingFeatureChangeListener(onFoldingFeatureChangeListener: OnFoldingFeatureChangeListener) {
        this.foldingFeatureListener = onFoldingFeatureChangeListener
    }

    fun unregisterLayoutStateChangeCallback() {
        layoutStateJob?.cancel()
    }

    private fun findFoldingFeature(info: WindowLayoutInfo): FoldingFeature? {
        return info.displayFeatures.firstOrNull { feature ->
            feature is FoldingFeature
        } as FoldingFeature?
    }
}
