/*
 * Maps a company to the MongoDB "company" collection, where a unique compound index on site and
 * companyId allows only one document per company id within a site. The id defaults to the next
 * value from getDBSeq for this collection, and the company's details sit in data as a CompanyDTO.
 */
package com.renvoro.jobposting.provider.domain.entity

import com.renvoro.jobposting.provider.mongo.sequence.getDBSeq
import com.renvoro.jobposting.provider.source.Site
import org.springframework.data.annotation.Id
import org.springframework.data.mongodb.core.index.CompoundIndex
import org.springframework.data.mongodb.core.mapping.Document
import org.springframework.data.mongodb.core.mapping.Field

@Document(Company.COLLECTION_NAME)
@CompoundIndex(def = "{'${Company.SITE_FIELD}': 1, '${Company.COMPANY_ID_FIELD}': 1}", unique = true)
data class Company(
    @Field(SITE_FIELD)
    val site: Site,
    @Field(COMPANY_ID_FIELD)
    val companyId: String,
    val data: CompanyDTO,
    @Id
    val id: Long = COLLECTION_NAME.getDBSeq()
) {
    companion object {
        const val COLLECTION_NAME = "company"
        const val SITE_FIELD = "site"
        const val COMPANY_ID_FIELD = "companyId"
    }
}
