package com.renvoro.jobposting.provider.lambda.res

import com.renvoro.jobposting.provider.source.Site

/**
 * Site, postingId and etcInfo have the same types as the fields of GetJobPostingDetailReq.
 */
data class GetPostingIdsRes(
    val site: Site,
    val postingId: String,          // 기업 사이트에서 JobPosting을 구분짓는 id
    val etcInfo: Map<String, String>
)
