/*
 * Sends one HTTP call described by an ApiRequest and returns its decoded body. createUri first
 * turns the URL, path variables and query parameters into an encoded URI. process then adds the
 * body and headers and blocks on the shared WebClient. checkHttpStatus turns a null response, any
 * non-200 status or a null body into a RuntimeException. The reified extension only supplies the
 * target class.
 */
package com.renvoro.jobposting.provider.utils.api

import java.net.URI

import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.stereotype.Component
import org.springframework.web.reactive.function.client.ExchangeStrategies
import org.springframework.web.reactive.function.client.WebClient
import org.springframework.web.util.UriComponentsBuilder

@Component
class ApiClient {
    /**
     * maxInMemorySize(-1) lifts the codec buffer limit, so large response bodies are decoded
     * instead of being rejected.
     */
    val webClient: WebClient = WebClient.builder()
        .exchangeStrategies(
            ExchangeStrategies.builder()
                .codecs { configurer ->
                    configurer.defaultCodecs().maxInMemorySize(-1)
                }.build()
        )
        .build()

    /**
     * This blocks the calling thread until the response arrives, so it should not run on a
     * reactive event-loop thread.
     */
    fun <R> process(request: ApiRequest, clazz: Class<R>): R {
        val uri = createUri(request)

        // The body is attached only when it is non-null. Headers are folded onto the spec one at a
        // time, so a repeated key adds another value.
        val requestSpec = webClient.method(request.method).uri(uri)
            .run { if (request.body != null) bodyValue(request.body) else this }
            .let { baseSpec ->
                // 헤더 추가
                request.headers.fold(baseSpec) { spec, (key, value) ->
                    spec.header(key, value)
                }
            }

        // block() can return null, which checkHttpStatus reports as an exception, so the later !!
        // cannot fail.
        return requestSpec.retrieve()
            .toEntity(clazz)
            .block()
            .checkHttpStatus()
            .body!!
    }

    private fun createUri(request: ApiRequest): URI {
        // Query values go in as template variables after the path variables, so each is encoded whole.
        val variables = request.pathVariables.toMutableList<Any?>()
        val builder = UriComponentsBuilder.fromUriString(request.url).apply {
            // For example, with pathVariables ["7"] and q to "a", this appends q={1}, so variables
            // becomes ["7","a"]. A List value repeats its key once per item.
            fun param(key: String, value: Any?) = queryParam(key, "{${variables.size}}").also { variables += value }
            request.queryParams.forEach { (key, value) ->
                when (value) {
                    is List<*> -> value.forEach { item -> param(key, item) }
                    else -> param(key, value)
                }
            }
        }
        // Path variables, then query values, fill template placeholders in order of position.
        return builder.encode().buildAndExpand(*variables.toTypedArray()).toUri()
    }
}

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
    return process(request, T::class.java)
}

/**
 * Only exactly 200 passes, so 201 or 204 responses throw too.
 */
fun <T> ResponseEntity<T>?.checkHttpStatus(): ResponseEntity<T> {
    if (this == null) {
        throw RuntimeException("ResponseEntity is null")
    } else if (this.statusCode != HttpStatus.OK) {
        throw RuntimeException("Http Status Error: ${this.statusCode}")
    } else if (this.body == null) {
        throw RuntimeException("Response Body is null")
    }
    return this
}
