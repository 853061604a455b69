/*
 * Shows the Play in-app review by chaining two asynchronous tasks: it requests a ReviewInfo, then
 * launches the review flow with it on the given activity. Control passes from launchRateFlow to
 * onReviewFlowRequested and then to onReviewFlowLaunched, and each run ends in either onComplete
 * or onError. When the launch succeeds, it tracks analytics, records the shown state on ioScope
 * and calls onComplete.
 */
package app.ratedialog.impl

import android.app.Activity
import analytics4.RateReviewAnalytics
import logging.AppLog
import app.ratedialog.CheckPlatformRateDialogResult
import app.ratedialog.RateDialogTrigger
import app.review.ReviewLauncher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlatformRateLauncherImpl(
   private val reviewManager: ReviewManager,
   private val savePlatformRateDialogShownUseCase: RateDialogTrigger,
   private val analyticsAdapter: RateReviewAnalytics,
   private val ioScope: CoroutineScope
) : ReviewLauncher {
   override fun launchRateFlow(
      checkPlatformRateDialogResult: CheckPlatformRateDialogResult,
      activity: Activity,
      onComplete: () -> Unit,
      onError: (Exception?) -> Unit
   ) {
      this.reviewManager.requestReviewFlow()
         .addOnCompleteListener(
            OnCompleteListener { task: Task<ReviewInfo> ->
               this.onReviewFlowRequested(activity, onError, checkPlatformRateDialogResult, onComplete, task as Task<*>)
            }
         )
   }

   private fun onReviewFlowRequested(
      activity: Activity,
      onError: (Exception?) -> Unit,
      checkPlatformRateDialogResult: CheckPlatformRateDialogResult,
      onComplete: () -> Unit,
      task: Task<*>
   ) {
      if (task.isSuccessful) {
         AppLog.d("Rate success")
         // The task is typed Task<*> here, so its result arrives as Any? and is cast back to the
         // ReviewInfo that requestReviewFlow produced.
         val result: Any? = task.result
         this.reviewManager.launchReviewFlow(activity, result as ReviewInfo)
            .addOnCompleteListener(
               OnCompleteListener { it: Task<Void?> ->
                  this.onReviewFlowLaunched(checkPlatformRateDialogResult, onComplete, onError, task, it as Task<*>)
               }
            )
      } else {
         onError(task.exception)
         AppLog.error(task.exception)
      }
   }

   private fun onReviewFlowLaunched(
      checkPlatformRateDialogResult: CheckPlatformRateDialogResult,
      onComplete: () -> Unit,
      onError: (Exception?) -> Unit,
      task: Task<*>,
      it: Task<*>
   ) {
      if (it.isSuccessful) {
         this.analyticsAdapter.trackRateReviewShown(checkPlatformRateDialogResult.limit.toInt())
         // The save runs on ioScope and is not awaited, so onComplete fires before trigger
         // finishes, and a failure there never reaches onError.
         this.ioScope.launch {
            this@PlatformRateLauncherImpl.savePlatformRateDialogShownUseCase.trigger()
         }
         onComplete()
      } else {
         onError(task.exception)
      }
   }
}
