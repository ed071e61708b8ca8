package com.renvoro.jobposting.provider.lambda.req

import com.renvoro.jobposting.provider.source.Site

// 개별공고 조회 req
data class GetJobPostingDetailReq(
    val site: Site,
    val jobPostingId: String,
    val etcInfo: Map<String, String>
)
