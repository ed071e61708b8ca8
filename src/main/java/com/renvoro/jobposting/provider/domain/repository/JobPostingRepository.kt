/*
 * Mongo repository for JobPosting documents; its derived exists query tells whether a posting with
 * that site and id is stored.
 */
package com.renvoro.jobposting.provider.domain.repository

import com.renvoro.jobposting.provider.domain.entity.JobPosting
import com.renvoro.jobposting.provider.source.Site
import org.springframework.data.mongodb.repository.MongoRepository

interface JobPostingRepository : MongoRepository<JobPosting, Long> {

    fun existsBySiteAndPostingId(site: Site, postingId: String): Boolean
}
