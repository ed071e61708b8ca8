/*
 * Exposes one Spring bean function that takes a JSON string, reads its function name and routes
 * the call to FunctionService. Each branch reads the payload again as its own request type. The
 * getJobPostingDetail branch fetches and stores a company when none is stored yet, so a later
 * detail call for the same company can reuse it.
 */
package com.renvoro.jobposting.provider.lambda

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.renvoro.jobposting.provider.lambda.req.FunctionName
import com.renvoro.jobposting.provider.lambda.req.FunctionReq
import com.renvoro.jobposting.provider.lambda.req.GetJobPostingDetailReq
import com.renvoro.jobposting.provider.lambda.req.GetPostingIdsReq
import com.renvoro.jobposting.provider.lambda.req.SaveJobPostingReq
import org.springframework.context.annotation.Bean
import org.springframework.stereotype.Component

@Component
class LambdaFunction(
    private val service: FunctionService,
) {

    /**
     * Unknown properties are ignored, so each request type can read the shared payload without
     * failing on fields meant for other types; JavaTimeModule adds java.time support.
     */
    private val objectMapper: ObjectMapper =
        jacksonObjectMapper().registerKotlinModule().registerModule(JavaTimeModule()).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @Bean
    fun callLambda(): (String) -> Any {
        return this::deserializerRequest
    }

    // The payload is read twice: once for the function name, then as the matching request type.
    private fun deserializerRequest(payload: String): Any {
        val functionReq = objectMapper.readValue<FunctionReq>(payload)
        return when (functionReq.functionName) {
            FunctionName.getSites -> {
                service.getSites()
            }
            FunctionName.getPostingIds -> {
                val req = objectMapper.readValue<GetPostingIdsReq>(payload)
                service.getPostingIds(req.site, req.page, req.size)
            }
            FunctionName.getJobPostingDetail -> {
                val req = objectMapper.readValue<GetJobPostingDetailReq>(payload)
                var jobPostingDetail = service.getJobPostingDetail(req.site, req.jobPostingId, req.etcInfo)
                // A null company means none is stored for this site; fetching it here also saves
                // it for later calls.
                if (jobPostingDetail.company == null) {
                    val company = service.getAndSaveCompanyDetail(req.site, jobPostingDetail.companyId)
                    jobPostingDetail = jobPostingDetail.copy(company = company)
                }
                jobPostingDetail
            }
            FunctionName.saveJobPosting -> {
                val req = objectMapper.readValue<SaveJobPostingReq>(payload)
                // This branch yields Unit, since saving returns nothing.
                service.saveJobPosting(req.jobPosting)
            }
        }
    }
}
