/*
 * Lists the image styles a user can pick, each pairing a label string and icon with a
 * display-style analytics name. The API value is usually derived from that name rather than
 * stored, so editing an analyticsName also changes what getApiParameter returns for that style;
 * only CRAFT_CLAY has a fixed API value. The id of each style is its position in the list, so the
 * declaration order matters as much as the names.
 */
package com.cyridex.lib_image_settings.model

import androidx.annotation.Keep
import texts.R as TextsR
import images.R as ImagesR

@Keep
enum class Style(
    override val textRes: Int,
    override val imgRes: Int,
    override val analyticsName: String,
) : ImageSetting {
    PHOTOGRAPHIC(
        textRes = TextsR.string.style_photographic,
        imgRes = ImagesR.drawable.ic_style_photographic,
        analyticsName = "Photographic"
    ),
    ANIME(
        textRes = TextsR.string.style_anime,
        imgRes = ImagesR.drawable.ic_style_anime,
        analyticsName = "Anime"
    ),
    DIGITAL_ART(
        textRes = TextsR.string.style_digital_art,
        imgRes = ImagesR.drawable.ic_style_digital_art,
        analyticsName = "Digital Art"
    ),
    COMIC_BOOK(
        textRes = TextsR.string.style_comic_book,
        imgRes = ImagesR.drawable.ic_style_comic_book,
        analyticsName = "Comic Book"
    ),
    FANTASY_ART(
        textRes = TextsR.string.style_fantasy_art,
        imgRes = ImagesR.drawable.ic_style_fantasy_art,
        analyticsName = "Fantasy Art"
    ),
    ANALOG_FILM(
        textRes = TextsR.string.style_analog_film,
        imgRes = ImagesR.drawable.ic_style_analog_film,
        analyticsName = "Analog Film"
    ),
    NEON_PUNK(
        textRes = TextsR.string.style_neon_punk,
        imgRes = ImagesR.drawable.ic_style_neon_punk,
        analyticsName = "Neon Punk"
    ),
    ISOMETRIC(
        textRes = TextsR.string.style_isometric,
        imgRes = ImagesR.drawable.ic_style_isometric,
        analyticsName = "Isometric"
    ),
    LOW_POLY(
        textRes = TextsR.string.style_low_poly,
        imgRes = ImagesR.drawable.ic_style_low_poly,
        analyticsName = "Low Poly"
    ),
    ORIGAMI(
        textRes = TextsR.string.style_origami,
        imgRes = ImagesR.drawable.ic_style_origami,
        analyticsName = "Origami"
    ),
    LINE_ART(
        textRes = TextsR.string.style_line_art,
        imgRes = ImagesR.drawable.ic_style_line_art,
        analyticsName = "Line Art"
    ),
    CRAFT_CLAY(
        textRes = TextsR.string.style_craft_clay,
        imgRes = ImagesR.drawable.ic_style_craft_clay,
        analyticsName = "Craft Clay"
    ),
    CINEMATIC(
        textRes = TextsR.string.style_cinematic,
        imgRes = ImagesR.drawable.ic_style_cinematic,
        analyticsName = "Cinematic"
    ),
    THREE_D_MODEL(
        textRes = TextsR.string.style_3d_model,
        imgRes = ImagesR.drawable.ic_style_3d_model,
        analyticsName = "3D Model"
    ),
    PIXEL_ART(
        textRes = TextsR.string.style_pixel_art,
        imgRes = ImagesR.drawable.ic_style_pixel_art,
        analyticsName = "Pixel Art"
    );

    /**
     * Id is the position in the list above, so PHOTOGRAPHIC is 0 and PIXEL_ART is 14; moving or
     * inserting constants shifts the ids that follow.
     */
    override val id: Int = ordinal

    /**
     * Builds the API value by lowercasing the analytics name and replacing each space with a
     * hyphen, e.g. "Digital Art" gives "digital-art" and "3D Model" gives "3d-model".
     */
    fun getApiParameter(): String {
        return when (this) {
            // Craft clay is sent under its own API name instead of the "craft-clay" that its
            // analytics label would otherwise produce.
            CRAFT_CLAY -> "modeling-compound"
            else -> analyticsName.lowercase().replace(" ", "-")
        }
    }
}
