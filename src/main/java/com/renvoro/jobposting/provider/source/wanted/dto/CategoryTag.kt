/*
 * Links an id to a parent_id, both plain non-nullable Int values.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class CategoryTag(
    val parent_id: Int,
    val id: Int
)
