/*
 * Contract each job site adapter implements: page through posting ids, then fetch one posting's
 * details or one company; maxPageSize caps the size given to list.
 */
package com.renvoro.jobposting.provider.source

import com.renvoro.jobposting.provider.domain.entity.CompanyDTO
import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO
import com.renvoro.jobposting.provider.lambda.res.GetPostingIdsRes

interface JobPostingSource {

    val site: Site

    val maxPageSize: Int

    fun list(page: Int, size: Int): List<GetPostingIdsRes>

    fun detail(jobPostingId: String, etc: Map<String, String>): JobPostingInfoDTO

    fun company(companyId: String): CompanyDTO

}
