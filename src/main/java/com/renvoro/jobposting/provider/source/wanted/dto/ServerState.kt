/*
 * Wraps one Core value as the root of a server state.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class ServerState(
    val core: Core
)
