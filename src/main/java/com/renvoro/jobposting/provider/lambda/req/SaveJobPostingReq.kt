package com.renvoro.jobposting.provider.lambda.req

import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO

// 저장 req
data class SaveJobPostingReq(
    val jobPosting: JobPostingInfoDTO
)
