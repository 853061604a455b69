package com.cyridex.lib_open_ai.network.model

import Lh.c_2

/**
 * The annotation ties the property to the "getUrl" key; expiration is a Long.
 */
public data class UploadImageResult(
    @c_2("getUrl")
    val getUrl: String,

    val expiration: Long
)
