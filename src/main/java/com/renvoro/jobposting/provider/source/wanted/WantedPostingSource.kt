/*
 * Adapts WantedPostingApiClient to the JobPostingSource contract. Listing turns 1-based pages into
 * offsets. It attaches each posting's category names, joined with commas, under the "jobCategory"
 * key of etcInfo. detail requires that same key and splits the value back into a list, so it
 * depends on the etc map that list produced. company copies fields of the company response into a
 * CompanyDTO.
 */
package com.renvoro.jobposting.provider.source.wanted

import com.renvoro.jobposting.provider.domain.entity.CompanyDTO
import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO
import com.renvoro.jobposting.provider.lambda.res.GetPostingIdsRes
import com.renvoro.jobposting.provider.source.JobPostingSource
import com.renvoro.jobposting.provider.source.Site
import org.springframework.stereotype.Component

@Component
class WantedPostingSource(
        private val jobPostingApiClient: WantedPostingApiClient,
): JobPostingSource {

    private val jobCategory : String = "jobCategory"
    private val SEPARATOR : String = ","

    override val site: Site = Site.wanted

    override val maxPageSize: Int = 100

    override fun list(
            page: Int, size : Int
    ): List<GetPostingIdsRes> {
        // Both check calls throw IllegalStateException before any remote call is made.
        check(page > 0) { "page must be greater than 0" }
        check(size <= maxPageSize) { "size must be less than or equal ${maxPageSize}" }

        // The category map is fetched again on every list call. Tags missing from it are silently
        // dropped by mapNotNull.
        val jobCategories = jobPostingApiClient.getJobCategories()

        // Pages start at 1. For example, page 3 with size 20 gives offset 40 and limit 20.
        return jobPostingApiClient.list(
                offset = (page - 1) * size,
                limit = size,
        ).data.map {
            val jobCategoriesStr = it.category_tags.mapNotNull {
                        tag -> jobCategories[JobCategoryId(tag.id)]
                } .map { category ->
                    category.name
                } .joinToString(
                        separator = SEPARATOR
                )

            return@map GetPostingIdsRes(
                    site = site,
                    postingId = it.id.toString(),
                    etcInfo = mapOf(jobCategory to jobCategoriesStr)
            )
        }
    }

    override fun detail(jobPostingId: String, etc: Map<String, String>) : JobPostingInfoDTO {
        // checkNotNull throws IllegalStateException when the key is absent, which also guards the
        // !! below. An empty value splits into a one-element list holding an empty string.
        checkNotNull(etc[jobCategory])

        return jobPostingApiClient.detail(jobPostingId)
                .let {
                    detailRes ->
                    detailRes.toInfo(etc[jobCategory]!!.split(SEPARATOR))
                }
    }

    /**
     * Fields are read without null checks, so the company response must contain detail and
     * logo_img.
     */
    override fun company(companyId: String): CompanyDTO {
        return jobPostingApiClient.company(companyId)
                .let { companyRes ->
                    CompanyDTO(
                            name = companyRes.company.name,
                            companyUrl = companyRes.company.detail.link,
                            companyImages = companyRes.company.company_images.map { it.url },
                            description = companyRes.company.detail.description,
                            companyLogo = companyRes.company.logo_img.origin
                    )
                }
    }
}
