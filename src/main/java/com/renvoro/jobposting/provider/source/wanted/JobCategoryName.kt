/*
 * Wraps one job category name string in a data class, so equal names compare equal.
 */
package com.renvoro.jobposting.provider.source.wanted

data class JobCategoryName(
    val name : String,
)
