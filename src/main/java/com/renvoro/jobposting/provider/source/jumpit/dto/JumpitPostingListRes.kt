/*
 * Wraps the positions result together with a numeric status code.
 */
package com.renvoro.jobposting.provider.source.jumpit.dto

data class JumpitPostingListRes(
    val result: JumpitPostingListResult,
    val status: Int
)
