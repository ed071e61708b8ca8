/*
 * Mongo repository for Company documents; its derived lookup by site and company id returns null
 * when nothing matches.
 */
package com.renvoro.jobposting.provider.domain.repository

import com.renvoro.jobposting.provider.domain.entity.Company
import com.renvoro.jobposting.provider.source.Site
import org.springframework.data.mongodb.repository.MongoRepository

interface CompanyRepository : MongoRepository<Company, Long> {

    fun findBySiteAndCompanyId(site: Site, companyId: String): Company?
}
