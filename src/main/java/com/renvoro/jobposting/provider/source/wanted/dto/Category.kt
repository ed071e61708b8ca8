/*
 * Pairs an id, image and title with a list of TagItem entries.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Category(
    val id: Int,
    val image: String,
    val tags: List<TagItem>,
    val title: String
)
