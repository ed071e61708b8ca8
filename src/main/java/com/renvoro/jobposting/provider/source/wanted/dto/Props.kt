/*
 * Wraps one non-nullable ServerState, which DataDTO reaches through its props field.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Props(
    val serverState: ServerState
)
