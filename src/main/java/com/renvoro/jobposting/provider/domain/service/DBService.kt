/*
 * Puts the company and job posting repositories behind site-scoped lookups and saves, wrapping
 * DTOs into stored entities and unwrapping them on reads.
 */
package com.renvoro.jobposting.provider.domain.service

import com.renvoro.jobposting.provider.domain.entity.Company
import com.renvoro.jobposting.provider.domain.entity.CompanyDTO
import com.renvoro.jobposting.provider.domain.entity.JobPosting
import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO
import com.renvoro.jobposting.provider.domain.repository.CompanyRepository
import com.renvoro.jobposting.provider.domain.repository.JobPostingRepository
import com.renvoro.jobposting.provider.lambda.res.GetPostingIdsRes
import com.renvoro.jobposting.provider.source.Site
import org.springframework.stereotype.Service

@Service
class DBService(
    private val jobPostingRepository: JobPostingRepository,
    private val companyRepository: CompanyRepository,
) {

    /**
     * Runs one exists query per entry and keeps only postings not yet stored, in input order; an
     * empty list makes no queries.
     */
    fun filterIfExisted(postingIds: List<GetPostingIdsRes>): List<GetPostingIdsRes> {
        return postingIds.filter { !jobPostingRepository.existsBySiteAndPostingId(it.site, it.postingId) }
    }

    /**
     * Returns only the stored DTO, or null when no company matches the site and id.
     */
    fun findCompany(site: Site, companyId: String): CompanyDTO? {
        return companyRepository.findBySiteAndCompanyId(site, companyId)?.data
    }

    fun saveCompany(site: Site, companyId: String, companyInfo: CompanyDTO) {
        companyRepository.save(Company(site, companyId, companyInfo))
    }

    /**
     * Site and posting id are copied out of the DTO, so the whole DTO is stored next to its own
     * keys.
     */
    fun saveJobPosting(jobPostingInfo: JobPostingInfoDTO) {
        jobPostingRepository.save(JobPosting(jobPostingInfo.site, jobPostingInfo.postingId, jobPostingInfo))
    }
}
