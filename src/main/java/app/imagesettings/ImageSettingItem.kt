/*
 * Pairs an ImageSetting with whether it is currently shown as selected.
 */
package app.imagesettings

import com.cyridex.lib_image_settings.model.ImageSetting

data class ImageSettingItem(
    val imageSetting: ImageSetting,
    val selected: Boolean
)
