/*
 * Models a job posting detail response and converts it into the shared JobPostingInfoDTO. After
 * deserialization the caller must set postUrl, then call toInfo with the categories. toInfo copies
 * ids, text sections, tag titles and the full address, and derives closedAt from due_time. Career
 * bounds come from Job.career, which has the top-level career function search the position title
 * first and the requirements text second.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

import com.renvoro.jobposting.provider.domain.entity.Career
import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO
import com.renvoro.jobposting.provider.domain.entity.PostingDetail
import com.renvoro.jobposting.provider.source.Site
import java.sql.Timestamp
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Tries the CareerType regexes in list order, and the first one that matches decides the result.
 * It returns the first digit run inside that match, so a match "abc12de" gives 12 and "3-5" gives
 * 3. It returns null when the list is empty or nothing matches. The !! throws if a matching regex
 * captured no digit, and toInt throws on digit runs too large for Int.
 */
fun career(string: String, careerType: CareerType): Int? {
    for (regex in careerType.regexs) {
        // A null from find turns into continue, so only a match returns and a miss moves on to the
        // next regex.
        return regex.find(string)?.let {
            """[0-9]+""".toRegex().find(it.value)!!.value.toInt()
        } ?: continue
    }
    return null
}

data class WantedPostingDetailRes(
    val job: Job
) {
    /**
     * Declared in the class body, so it is not filled from the constructor and is left out of
     * equals, hashCode and toString. Reading it before assignment, as toInfo does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postUrl: String

    /**
     * Company and publishedAt are not taken from this response and are left null.
     * The caller supplies the categories unchanged.
     */
    fun toInfo(
        categories: List<String>,
    ): JobPostingInfoDTO = JobPostingInfoDTO(
        site = Site.wanted,
        postingId = job.id.toString(),
        companyId = job.company.id.toString(),
        company = null,
        jobCategory = categories,
        postingDetail = PostingDetail(
            postUrl,
            job.position,
            job.detail.intro,
            job.detail.main_tasks,
            job.detail.requirements,
            job.detail.preferred_points,
            job.detail.benefits,
            null,
        ),
        requiredSkill = job.skill_tags.map { it.title },
        tags = job.company_tags.map { it.title },
        requiredCareer = job.career(),
        publishedAt = null,
        // due date string is converted to the epoch millis of its start of day
        closedAt = job.due_time?.let {
            // Timestamp.valueOf reads the date-time in the JVM default time zone, so the resulting
            // millis shift with that zone. A due_time that is not an ISO date throws
            // DateTimeParseException, and a null due_time leaves closedAt null.
            LocalDate.parse(it, DateTimeFormatter.ISO_DATE)
                .atStartOfDay()
                .let { Timestamp.valueOf(it) }
                .time
        },
        address = listOf(job.address.full_location)
    )

    /**
     * Of these fields, toInfo reads only id, company, position, detail, skill_tags, company_tags,
     * due_time and address.
     */
    data class Job(
        val address: Address,
        val is_crossboarder: Boolean,
        val like_count: Int,
        val id: Int,
        val is_like: Boolean,
        val detail: JobDetail,
        val due_time: String?,
        val score: Double,
        val company_images: List<CompanyImage>,
        val hidden: Boolean,
        val skill_tags: List<SkillTag>,
        val status: String,
        val is_bookmark: Boolean,
        val company: Company,
        val is_company_follow: Boolean,
        val compare_country: Boolean,
        val logo_img: Image,
        val company_tags: List<CompanyTag>,
        val matching_score: MatchingScore?,
        val short_link: Any?,
        val title_img: Image,
        val position: String,
        val reward: Reward,
        val category_tags: List<CategoryTag>
    ) {
        // Min and max are looked up independently, so one may come from the title and the other
        // from the requirements, and either may stay null.
        fun career(): Career {
            val min = career(position, CareerType.MIN) ?: career(detail.requirements, CareerType.MIN)
            val max = career(position, CareerType.MAX) ?: career(detail.requirements, CareerType.MAX)
            return Career(min = min, max = max)
        }
    }

    data class JobDetail(
        val requirements: String,
        val main_tasks: String,
        val intro: String,
        val benefits: String,
        val preferred_points: String,
    )

    /**
     * Only full_location reaches toInfo, where it becomes a one-element address list; geo_location
     * may be null.
     */
    data class Address(
        val country: String,
        val full_location: String,
        val geo_location: GeoLocation?,
        val location: String,
        val country_code: String
    )

    data class GeoLocation(
        val n_location: NLocation,
        val location: Location,
        val location_type: String,
        val viewport: Viewport,
        val bounds: Any?
    )

    data class NLocation(
        val lat: Double?,
        val lng: Double?,
        val address: String?
    )

    data class Location(
        val lat: Double,
        val lng: Double
    )

    data class Viewport(
        val northeast: Coordinate,
        val southwest: Coordinate
    )

    data class Coordinate(
        val lat: Double,
        val lng: Double
    )

    data class CompanyImage(
        val url: String,
        val id: Int
    )

    data class SkillTag(
        val title: String,
        val id: Int,
        val kind_title: String
    )

    data class Company(
        val id: Int,
        val industry_name: String,
        val application_response_stats: ApplicationResponseStats,
        val name: String
    )

    data class ApplicationResponseStats(
        val avg_rate: Int,
        val level: String,
        val delayed_count: Int,
        val avg_day: Int,
        val remained_count: Int,
        val type: String
    )

    data class CompanyTag(
        val title: String,
        val id: Int,
        val kind_title: String
    )

    data class MatchingScore(
        val resume_id: Int,
        val model_version: Int,
        val score: Double,
        val wd_id: Int,
        val id: Int
    )
}
