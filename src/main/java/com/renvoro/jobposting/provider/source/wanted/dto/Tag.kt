/*
 * Groups a list of Category values under a single tag container.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Tag(
    val categories: List<Category>
)
