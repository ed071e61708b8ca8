package com.renvoro.jobposting.provider.lambda.req

import com.renvoro.jobposting.provider.source.Site

// 공고당 page size(몇개씩 보여줄지), page num(몇 번째 페이지인지), site(어떤 사이트 공고)
data class GetPostingIdsReq(
    val site: Site,
    val page: Int,
    val size: Int
)
