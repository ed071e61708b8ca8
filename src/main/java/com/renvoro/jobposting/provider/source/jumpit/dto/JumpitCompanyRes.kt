/*
 * Nests a company's name, optional site, service description, logo and sort-numbered profile
 * images under one result field.
 */
package com.renvoro.jobposting.provider.source.jumpit.dto

data class JumpitCompanyRes(
    val result: JumpitCompanyResult
) {
    data class JumpitCompanyResult(
        val companyName: String,
        val companySite: String?,
        val companyService: JumpitCompanyService,
        val companyLogo: String,
        val profileImages: List<ProfileImage>
    )

    data class JumpitCompanyService(
        val description: String
    )

    data class ProfileImage(
        val imagePath: String,
        val sortNumber: Int
    )
}
