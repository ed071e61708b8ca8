/*
 * Wraps the posting list response as its list of job items.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class WantedPostingListRes(
    val data: List<JobItem>
)
