/*
 * Pairs a numeric id with a display title for one tag.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class TagItem(
    val id: Int,
    val title: String
)
