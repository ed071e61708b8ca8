/*
 * Ties a job id to its Company and a list of CategoryTag entries.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class JobItem(
    val id: Int,
    val category_tags: List<CategoryTag>,
    val company: Company
)
