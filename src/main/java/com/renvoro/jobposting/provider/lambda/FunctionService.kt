/*
 * Routes each call to the JobPostingSource registered for a site and merges its results with
 * stored data through DBService. Listing drops postings already stored, detail attaches a stored
 * company if there is one, and company fetch saves what it gets before returning it.
 */
package com.renvoro.jobposting.provider.lambda

import com.renvoro.jobposting.provider.domain.entity.CompanyDTO
import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO
import com.renvoro.jobposting.provider.domain.service.DBService
import com.renvoro.jobposting.provider.lambda.res.GetPostingIdsRes
import com.renvoro.jobposting.provider.source.JobPostingSource
import com.renvoro.jobposting.provider.source.Site
import org.springframework.stereotype.Component

@Component
class FunctionService(
    sources: List<JobPostingSource>,
    private val dbService: DBService,
) {

    /**
     * Keyed by each source's site; if two sources report the same site, associateBy keeps the last
     * one.
     */
    private val sourceMap: Map<Site, JobPostingSource> = sources.associateBy { it.site }

    fun getSites(): Set<Site> {
        return sourceMap.keys
    }

    fun getPostingIds(site: Site, page: Int, size: Int): List<GetPostingIdsRes> {
        // getValue throws NoSuchElementException when no source is registered for the site.
        val postingIds = sourceMap.getValue(site).list(page, size)
        return dbService.filterIfExisted(postingIds)
    }

    fun getJobPostingDetail(site: Site, jobPostingId: String, etcInfo: Map<String, String>): JobPostingInfoDTO {
        val jobPostingInfo = sourceMap.getValue(site).detail(jobPostingId, etcInfo)
        // Null when this company has not been stored yet; LambdaFunction then fetches and saves
        // it.
        val company = dbService.findCompany(site, jobPostingInfo.companyId)
        return jobPostingInfo.copy(company = company)
    }

    fun getAndSaveCompanyDetail(site: Site, companyId: String): CompanyDTO {
        val dto = sourceMap.getValue(site).company(companyId)
        dbService.saveCompany(site, companyId, dto)
        return dto
    }

    fun saveJobPosting(jobPostingInfo: JobPostingInfoDTO) {
        dbService.saveJobPosting(jobPostingInfo)
    }
}
