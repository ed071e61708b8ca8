/*
 * Maps a company response into nested data classes holding the name, description and link, the
 * logo origin and a list of images with url and id.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class WantedCompanyRes(
    val company: WantedCompany
) {
    data class WantedCompany(
        val name: String,
        val detail: WantedCompanyDetail,
        val logo_img: WantedCompanyLogo,
        val company_images: List<CompanyImage>
    )

    data class WantedCompanyDetail(
        val description: String,
        val link: String
    )

    data class WantedCompanyLogo(
        val origin: String
    )

    /**
     * A separate type from the same-shaped CompanyImage nested in WantedPostingDetailRes.
     */
    data class CompanyImage(
        val url: String,
        val id: Int
    )
}
