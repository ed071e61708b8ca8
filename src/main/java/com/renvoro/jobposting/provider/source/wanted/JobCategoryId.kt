/*
 * Wraps a numeric category id so equal ids compare equal as map keys.
 */
package com.renvoro.jobposting.provider.source.wanted

data class JobCategoryId(
    val id : Int,
)
