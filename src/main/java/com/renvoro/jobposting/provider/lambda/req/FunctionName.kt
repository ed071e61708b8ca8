package com.renvoro.jobposting.provider.lambda.req

// lambda의 function
enum class FunctionName {

    getSites,
    // 아래 정보를 가지고 공고 전체 조회
    // 1. 공고 page와 size, 2. 사이트
    /**
     * Constant names are used as the function identifier, so renaming one changes the value
     * callers must send.
     */
    getPostingIds,

    // 공고 상세 조회
    getJobPostingDetail,

    // 공고 저장
    saveJobPosting


}
