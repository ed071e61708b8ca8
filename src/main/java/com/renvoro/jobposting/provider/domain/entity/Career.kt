/*
 * Holds an optional minimum and maximum, either of which may be null.
 */
package com.renvoro.jobposting.provider.domain.entity

data class Career(
    val min: Int?,
    val max: Int?
)
