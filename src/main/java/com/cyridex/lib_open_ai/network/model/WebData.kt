/*
 * Groups a list of WebSourceData entries into a single value.
 */
package com.cyridex.lib_open_ai.network.model

data class WebData(
    val sources: List<WebSourceData>,
)
