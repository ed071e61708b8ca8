/*
 * Carries the JumpitPosition entries that JumpitPostingListRes holds as its result.
 */
package com.renvoro.jobposting.provider.source.jumpit.dto

data class JumpitPostingListResult(
    val positions: List<JumpitPosition>
)
