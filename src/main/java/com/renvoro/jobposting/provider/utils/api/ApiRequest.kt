/*
 * One HTTP call for ApiClient, where pathVariables fill URL placeholders by position and List
 * query values repeat their key.
 */
package com.renvoro.jobposting.provider.utils.api

import org.springframework.http.HttpMethod

data class ApiRequest(
    val url: String,
    val method: HttpMethod,
    val pathVariables: List<String> = emptyList(),
    val queryParams: List<Pair<String, Any>> = emptyList(),
    val body: Any? = null,
    val headers: List<Pair<String, String>> = emptyList()
)
