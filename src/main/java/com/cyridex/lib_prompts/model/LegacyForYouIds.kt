/*
 * Holds one UUID and a nullable list of prompt id strings, visible only inside its module.
 */
package com.cyridex.lib_prompts.model

import java.util.UUID

internal data class LegacyForYouIds(
    val uuid: UUID,
    val promptIds: List<String>?,
)
