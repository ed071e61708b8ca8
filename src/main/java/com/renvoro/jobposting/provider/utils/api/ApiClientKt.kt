package com.renvoro.jobposting.provider.utils.api

import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity

/**
 *
 * ```
 * val apiClient = ApiClient()
 * val response = apiClient.process<ExampleResponseDto>(
 *     ApiRequest(
 *         url = "https://api.example.com/data",
 *         method = HttpMethod.GET,
 *         queryParams = listOf("q" to "kotlin"),
 *         headers = listOf(
 *             HttpHeaders.ACCEPT to MediaType.APPLICATION_JSON_VALUE,
 *             HttpHeaders.CONTENT_TYPE to MediaType.APPLICATION_JSON_VALUE
 *         )
 *     )
 * )
 * ```
 */
inline fun <reified T : Any> ApiClient.process(request: ApiRequest): T {
    // Reified T supplies the Class token, so callers need not pass clazz.
    return process(request, T::class.java)
}

/**
 * Accepts only exactly 200 OK; other 2xx such as 201 or 204 also throw. A null entity or body
 * throws too.
 */
fun <T> ResponseEntity<T>?.checkHttpStatus(): ResponseEntity<T> {
    if (this == null) {
        throw RuntimeException("ResponseEntity is null")
    } else if (this!!.statusCode != HttpStatus.OK) {
        throw RuntimeException("Http Status Error: ${this!!.statusCode}")
    } else if (this!!.body == null) {
        throw RuntimeException("Response Body is null")
    }
    return this!!
}
