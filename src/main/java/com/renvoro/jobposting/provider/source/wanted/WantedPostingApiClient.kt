/*
 * Fetches job data from a configured host and turns the responses into typed objects. Every
 * request goes through callApi, which gets the raw response body from ApiClient as a String. The
 * public methods then parse that text with one shared Jackson mapper. getJobCategories reads an
 * HTML page instead of a JSON endpoint. It pulls out the JSON embedded in a script element and
 * keeps only the child tags of one parent category. The other public methods build an ApiRequest
 * for a paged listing, a single posting or a company, and map the JSON onto the matching response
 * class.
 */
package com.renvoro.jobposting.provider.source.wanted

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.renvoro.jobposting.provider.source.wanted.dto.DataDTO
import com.renvoro.jobposting.provider.source.wanted.dto.WantedCompanyRes
import com.renvoro.jobposting.provider.source.wanted.dto.WantedPostingDetailRes
import com.renvoro.jobposting.provider.source.wanted.dto.WantedPostingListRes
import com.renvoro.jobposting.provider.utils.api.ApiClient
import com.renvoro.jobposting.provider.utils.api.ApiRequest
import org.jsoup.Jsoup
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Component

@Component
class WantedPostingApiClient (
        private val apiClient: ApiClient,
        @Value("\${source.wanted.host}") private val host: String,
) {

    companion object {
        const val DEVELOPER_ID = 518
    }

    /**
     * Unknown properties are ignored, so JSON fields that the DTO classes do not declare never
     * make parsing fail.
     */
    private val objectMapper: ObjectMapper = jacksonObjectMapper().registerKotlinModule()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)


    fun getJobCategories(): Map<JobCategoryId, JobCategoryName> {
        val html = callApi(
                ApiRequest(
                        url = "$host/wdlist",
                        method = HttpMethod.GET,
                )
        )

        val document = Jsoup.parse(html)

        // The category tree is embedded as JSON in the page's Next.js data script
        return document.select("#__NEXT_DATA__")
                .html()
                .let { objectMapper.readValue(it, DataDTO::class.java) }
                .let {
                    // first throws NoSuchElementException when no top-level category has the id
                    // DEVELOPER_ID, so the whole call fails instead of returning an empty map.
                    it.props.serverState.core.tag.categories.first { tag -> tag.id == DEVELOPER_ID }
                }
                .let { developerTag ->
                    developerTag.tags.associate {
                        // If two child tags share an id, associate keeps the title of the later
                        // one.
                        JobCategoryId(it.id) to JobCategoryName(it.title)
                    } }
    }

    /**
     * offset counts postings, not pages. The defaults filter on the DEVELOPER_ID tag and pass
     * "all" or -1 for the other filters.
     */
    fun list(
            offset : Int,
            limit : Int,
            tagTypeIds : List<Int> = listOf(DEVELOPER_ID),
            country : List<String> = listOf("all"),
            jobSort : String = "job.latest_order",
            locations : List<String> = listOf("all"),
            years : List<Int> = listOf(-1),
    ): WantedPostingListRes {
        return ApiRequest(
                url = "$host/api/v4/jobs",
                method = HttpMethod.GET,
                queryParams =
                        listOf(
                                "tag_type_ids" to tagTypeIds,
                                "limit" to limit,
                                "offset" to offset,
                                "country" to country,
                                "job_sort" to jobSort,
                                "locations" to locations,
                                "years" to years,
                        )
        ).let { callApi(it) }
                .let { objectMapper.readValue(it, WantedPostingListRes::class.java) }
    }

    private fun callApi(request : ApiRequest) : String {
        return apiClient.process(request, String::class.java)
    }

    fun detail(id : String): WantedPostingDetailRes {
        // {id} is a literal placeholder, not a Kotlin template. The posting id is passed
        // separately through pathVariables.
        val url = "$host/api/v4/jobs/{id}"
        return ApiRequest(url, HttpMethod.GET, pathVariables = listOf(id))
                .let { callApi(it) }
                .let { objectMapper.readValue(it, WantedPostingDetailRes::class.java) }
                .apply {
                    // postUrl is not part of the parsed JSON and is set afterwards. For example,
                    // id 123 gives "$host/wd/123".
                    this.postUrl = "$host/wd/$id"
                }
    }

    fun company(companyId: String): WantedCompanyRes {
        return ApiRequest(
                url = "$host/api/v4/companies/{id}",
                method = HttpMethod.GET,
                pathVariables = listOf(companyId)
        ).let { callApi(it) }
                .let { objectMapper.readValue(it, WantedCompanyRes::class.java) }

    }
}
