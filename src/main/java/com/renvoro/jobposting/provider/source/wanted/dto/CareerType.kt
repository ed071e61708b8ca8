package com.renvoro.jobposting.provider.source.wanted.dto

// Patterns for "N years or more" (MIN) and "N years or less" (MAX) career requirements
enum class CareerType(val regexs: List<Regex>) {
    /**
     * The second pattern uses [0-9]*, so it also matches text with no digits before 년.
     */
    MIN(listOf(Regex("경력\\s*[0-9]+년\\s*이상"),Regex("[0-9]*년\\s*이상"))),
    MAX(listOf(Regex("경력\\s*[0-9]+년\\s*이하"),Regex("[0-9]*년\\s*이하")));
}
