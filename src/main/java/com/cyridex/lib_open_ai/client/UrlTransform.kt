/*
 * Defines a file-private lambda that maps a WebSource to its url string.
 */
package com.cyridex.lib_open_ai.client

private val UrlTransform = { it: WebSource -> it.url }
