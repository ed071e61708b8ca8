/*
 * Adapts the jumpit client to the JobPostingSource contract. list returns each position's id with
 * its job category in an etc map, and detail needs that same map back, so detail must receive the
 * etc that list produced for the same posting. company flattens the jumpit company reply into a
 * CompanyDTO, keeping only the image paths.
 */
package com.renvoro.jobposting.provider.source.jumpit

import com.renvoro.jobposting.provider.domain.entity.CompanyDTO
import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO
import com.renvoro.jobposting.provider.lambda.res.GetPostingIdsRes
import com.renvoro.jobposting.provider.source.JobPostingSource
import com.renvoro.jobposting.provider.source.Site
import org.springframework.stereotype.Component

@Component
class JumpitPostingSource(
    private val jobPostingApiClient: JumpitPostingApiClient,
) : JobPostingSource {

    /**
     * Key under which list stores the job category and detail reads it back.
     */
    private val jobCategory = "jobCategory"

    override val site = Site.jumpit

    override val maxPageSize: Int = 2000


    override fun list(page: Int, size: Int): List<GetPostingIdsRes> {
        // check throws IllegalStateException, so page 0 or a size above 2000 fails before any
        // request is made.
        check(page > 0) { "page must be greater than 0" }
        check(size <= maxPageSize) { "size must be less than or equal ${maxPageSize}" }

        val list = jobPostingApiClient.list(page = page, size = size)
        val positions = list.result.positions
        return positions.map {
            GetPostingIdsRes(site, it.id.toString(), mapOf(jobCategory to it.jobCategory))
        }
    }

    override fun detail(jobPostingId: String, etc: Map<String, String>): JobPostingInfoDTO {
        // A missing key throws IllegalStateException here, before the !! on the next line can run.
        checkNotNull(etc[jobCategory])
        val detailRes = jobPostingApiClient.detail(jobPostingId, etc[jobCategory]!!)
        return detailRes.toInfo()
    }

    override fun company(companyId: String): CompanyDTO {
        val jumpitCompanyRes = jobPostingApiClient.company(companyId)
        val result = jumpitCompanyRes.result
        return CompanyDTO(
            name = result.companyName,
            companyUrl = result.companySite,
            companyImages = result.profileImages.map { it.imagePath },
            description = result.companyService.description,
            companyLogo = result.companyLogo
        )
    }
}
