/*
 * Maps a job posting to the MongoDB "job_posting" collection, with a unique compound index on site
 * and postingId so each posting id is stored once per site. The id defaults to the next value from
 * getDBSeq for this collection. Unlike Company, data is a var that defaults to null, so a posting
 * can exist before its details are filled in.
 */
package com.renvoro.jobposting.provider.domain.entity

import com.renvoro.jobposting.provider.mongo.sequence.getDBSeq
import com.renvoro.jobposting.provider.source.Site
import org.springframework.data.annotation.Id
import org.springframework.data.mongodb.core.index.CompoundIndex
import org.springframework.data.mongodb.core.mapping.Document
import org.springframework.data.mongodb.core.mapping.Field

@Document(JobPosting.COLLECTION_NAME)
@CompoundIndex(def = "{'${JobPosting.SITE_FIELD}': 1, '${JobPosting.POSTING_ID_FIELD}': 1}", unique = true)
data class JobPosting(
    @Field(SITE_FIELD)
    val site: Site,
    @Field(POSTING_ID_FIELD)
    val postingId: String,
    var data: JobPostingInfoDTO? = null,
    @Id
    val id: Long = COLLECTION_NAME.getDBSeq()
) {
    companion object {
        const val COLLECTION_NAME: String = "job_posting"
        const val SITE_FIELD = "site"
        const val POSTING_ID_FIELD = "postingId"
    }

    /**
     * Joins the site's string form and postingId with an underscore, so posting "123" gives
     * "<site>_123".
     */
    fun sitePostingId(): String = "${site}_$postingId"
}
