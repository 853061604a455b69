/*
 * Tells who authored a Message: the assistant, the user or the system.
 */
package com.cyridex.lib_open_ai.network.model

public enum class Role {
    ASSISTANT,
    USER,
    SYSTEM
}
