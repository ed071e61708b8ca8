// Stand-in for the Jumpit and Wanted HTTP APIs, for runs and tests only: a JDK HttpServer on localhost
// that answers the paths JumpitPostingApiClient and WantedPostingApiClient call, under /jumpit and
// /wanted, computed from the postings and companies in stubs/sites.json. An unknown id answers 404.
package stubs

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class SiteStub(port: Int = 0, dataFile: String = "stubs/sites.json") {
    private val mapper = jacksonObjectMapper()
    private val data: Map<String, Map<String, Any>> = mapper.readValue(File(dataFile))
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    /** Request URIs (path and raw query) so far, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    val url: String get() = "http://localhost:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += exchange.requestURI.toString()
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
                .map { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), Charsets.UTF_8) }
                .groupBy({ it.first }, { it.second })
            val body = answer(path, query)?.toByteArray()
            println("site stand-in: ${exchange.requestMethod} ${exchange.requestURI} -> ${if (body == null) 404 else 200}")
            exchange.responseHeaders.add("Content-Type", if (path.endsWith("/wdlist")) "text/html" else "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let { out.write(it) } }
        }
        server.start()
    }

    @Suppress("UNCHECKED_CAST")
    private fun list(site: String, key: String) = data.getValue(site).getValue(key) as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun company(site: String, id: String) = (data.getValue(site).getValue("companies") as Map<String, Any>)[id]

    private fun json(value: Any?): String? = value?.let { mapper.writeValueAsString(it) }

    private fun answer(path: String, query: Map<String, List<String>>): String? {
        fun int(name: String) = query.getValue(name).single().toInt()
        val id = path.substringAfterLast("/")
        return when {
            path == "/jumpit/api/positions" -> {
                val page = list("jumpit", "positions").drop((int("page") - 1) * int("size")).take(int("size"))
                json(mapOf("status" to 200, "result" to mapOf("positions" to page.map {
                    it.filterKeys { key -> key in setOf("id", "jobCategory", "companyProfileId") }
                })))
            }
            path.startsWith("/jumpit/api/position/") -> json(list("jumpit", "positions").find { it["id"].toString() == id }
                ?.let { mapOf("message" to "success", "status" to 200, "code" to "", "result" to it) })
            path.startsWith("/jumpit/api/company/") -> json(company("jumpit", id)?.let { mapOf("result" to it) })
            path == "/wanted/wdlist" -> {
                val nextData = json(mapOf("props" to mapOf("serverState" to mapOf("core" to
                    mapOf("tag" to mapOf("categories" to list("wanted", "categories")))))))
                "<html><body><script id=\"__NEXT_DATA__\" type=\"application/json\">$nextData</script></body></html>"
            }
            path == "/wanted/api/v4/jobs" -> {
                val tagTypeIds = query.getValue("tag_type_ids").map { it.toInt() }
                val jobs = list("wanted", "jobs").filter { job ->
                    @Suppress("UNCHECKED_CAST")
                    (job["category_tags"] as List<Map<String, Int>>).any { it["parent_id"] in tagTypeIds || it["id"] in tagTypeIds }
                }
                json(mapOf("data" to jobs.drop(int("offset")).take(int("limit")).map {
                    it.filterKeys { key -> key in setOf("id", "category_tags", "company") }
                }))
            }
            path.startsWith("/wanted/api/v4/jobs/") -> json(list("wanted", "jobs").find { it["id"].toString() == id }
                ?.let { mapOf("job" to it) })
            path.startsWith("/wanted/api/v4/companies/") -> json(company("wanted", id)?.let { mapOf("company" to it) })
            else -> null
        }
    }
}

fun main(args: Array<String>) {
    val stub = SiteStub(args.getOrNull(0)?.toInt() ?: 8089)
    println("Jumpit stand-in on ${stub.url}/jumpit, Wanted stand-in on ${stub.url}/wanted")
}
