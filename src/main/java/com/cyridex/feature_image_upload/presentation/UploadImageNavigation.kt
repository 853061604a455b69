/*
 * Supplies the crop screen's navigation target, a ConstantDestination wrapping the global crop
 * action id.
 */
package com.cyridex.feature_image_upload.presentation

import app.ui2.ArgsProvider
import app.ui2.ConstantDestination
import app.res2.R

class UploadImageNavigation {
    companion object {
        fun getDestination(): ArgsProvider {
            val actionId = R.id.action_global_crop
            return ConstantDestination(actionId)
        }
    }
}
