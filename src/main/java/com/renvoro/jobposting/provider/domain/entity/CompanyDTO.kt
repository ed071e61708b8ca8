/*
 * Carries a company's descriptive details; only companyUrl may be null.
 */
package com.renvoro.jobposting.provider.domain.entity

data class CompanyDTO(
    val name: String,
    val companyUrl: String?,
    val companyImages: List<String>,
    val description: String,
    val companyLogo: String,
)
