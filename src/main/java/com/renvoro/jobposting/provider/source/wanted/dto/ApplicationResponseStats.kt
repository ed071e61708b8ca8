/*
 * Groups four Int fields and two String fields, and equality and copy cover all six.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class ApplicationResponseStats(
    val avg_rate: Int,
    val level: String,
    val delayed_count: Int,
    val avg_day: Int,
    val remained_count: Int,
    val type: String
)
