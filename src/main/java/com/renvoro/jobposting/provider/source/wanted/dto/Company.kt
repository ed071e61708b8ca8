/*
 * Combines id, name and industry_name with one nested ApplicationResponseStats value.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Company(
    val id: Int,
    val industry_name: String,
    val application_response_stats: ApplicationResponseStats,
    val name: String
)
