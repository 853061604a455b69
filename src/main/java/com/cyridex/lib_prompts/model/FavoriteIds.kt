/*
 * Pairs a UUID with a list of prompt id strings that may be null.
 */
package com.cyridex.lib_prompts.model

import java.util.UUID

data class FavoriteIds(
    val uuid: UUID,
    val promptIds: List<String>?,
)
