/*
 * Calls the jumpit HTTP API under the configured host and turns each JSON reply into a response
 * DTO. Every public method builds an ApiRequest, sends it through callApi, which delegates to
 * ApiClient.process, and parses the returned string with one shared Jackson mapper. detail also
 * sets the parsed result's public page url and the job category the caller passes in.
 */
package com.renvoro.jobposting.provider.source.jumpit

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.renvoro.jobposting.provider.source.jumpit.dto.JumpitCompanyRes
import com.renvoro.jobposting.provider.source.jumpit.dto.JumpitPostingDetailRes
import com.renvoro.jobposting.provider.source.jumpit.dto.JumpitPostingListRes
import com.renvoro.jobposting.provider.utils.api.ApiClient
import com.renvoro.jobposting.provider.utils.api.ApiRequest
import com.renvoro.jobposting.provider.utils.api.process
import org.springframework.beans.factory.annotation.Value
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Component

@Component
class JumpitPostingApiClient(
    private val apiClient: ApiClient,
    @Value("\${source.jumpit.host}") private val host: String,
) {
    /**
     * Unknown JSON fields are ignored, so extra fields in a reply do not make parsing fail; the
     * Kotlin module lets Jackson build Kotlin classes through their constructors.
     */
    private val objectMapper = jacksonObjectMapper().registerKotlinModule()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)


    fun list(
        page: Int,
        size: Int,
        sort: String = "reg_dt",
        highlight: Boolean = false,
    ): JumpitPostingListRes {
        // A GET to /api/positions with four query parameters; for example list(2, 50) sends page
        // 2, size 50, sort reg_dt and highlight false.
        val request = ApiRequest(
            "$host/api/positions", HttpMethod.GET,
            queryParams = listOf(
                "page" to page,
                "size" to size,
                "sort" to sort,
                "highlight" to highlight,
            )
        )
        val json = callApi(request)
        return objectMapper.readValue(json, JumpitPostingListRes::class.java)
    }

    private fun callApi(request: ApiRequest): String {
        return apiClient.process(request)
    }

    fun detail(
        id: String,
        jobCategory: String,
    ): JumpitPostingDetailRes {
        // {id} is a template placeholder; the id is passed separately in pathVariables instead of
        // being concatenated here.
        val url = "$host/api/position/{id}"
        val request = ApiRequest(
            url = url, method = HttpMethod.GET,
            pathVariables = listOf(id)
        )
        val json = callApi(request)

        return objectMapper.readValue(json, JumpitPostingDetailRes::class.java).also {
            // The posting's public page, not the API url: for id 123 the path ends in /position/123.
            it.result.postUrl = "https://jumpit.saramin.co.kr/position/$id"
            // The job category is not sent in this request, so it comes from the caller, which
            // takes it from the etc map built by list.
            it.result.jobCategory = jobCategory
        }
    }

    fun company(companyId: String): JumpitCompanyRes {
        val request = ApiRequest(
            url = "$host/api/company/{id}",
            method = HttpMethod.GET,
            pathVariables = listOf(companyId)
        )
        val json = callApi(request)

        return objectMapper.readValue(json, JumpitCompanyRes::class.java)
    }

}
