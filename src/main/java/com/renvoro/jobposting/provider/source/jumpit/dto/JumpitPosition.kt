/*
 * Pairs a posting's numeric id and job category with its company profile id.
 */
package com.renvoro.jobposting.provider.source.jumpit.dto

data class JumpitPosition(
    val id: Int,
    val jobCategory: String,
    val companyProfileId: Int
)
