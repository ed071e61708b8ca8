/*
 * Drives the Lambda entry point end to end, one JSON event per call. Each event names a
 * functionName and goes through the shared FunctionInvoker, and the printed answer is parsed with
 * Jackson. The invoker, the in-memory MongoDB server and the HTTP site server are built once in
 * the companion object, so all tests share one Spring context and one database. Before each test,
 * clear empties the posting and company collections and the site request log. That lets a test
 * count company fetches and prove that a rejected event sent no HTTP request.
 */
package com.renvoro.jobposting.provider.lambda

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.mongodb.client.MongoClients
import com.renvoro.jobposting.provider.utils.api.ApiClient
import com.renvoro.jobposting.provider.utils.api.ApiRequest
import com.renvoro.jobposting.provider.utils.api.process
import org.bson.Document
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.springframework.dao.DuplicateKeyException
import org.springframework.http.HttpMethod
import stubs.SiteStub
import stubs.call
import stubs.lambdaInvoker
import stubs.startMongo
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * Each event goes through FunctionInvoker, as Lambda hands it on, to callLambda, against the MongoDB
 * and site stand-ins.
 */
class LambdaFunctionTest {
    /**
     * Declaration order matters here: lambdaInvoker reads mongo.port and sites.url and sets the
     * system properties before FunctionInvoker starts Spring, so both servers must exist first.
     */
    companion object {
        private val mongo = startMongo()
        private val sites = SiteStub()
        private val invoker = lambdaInvoker(mongo.port, sites.url)
        /**
         * A second driver client on the same port, used only to read and clear the job_posting
         * database directly.
         */
        private val db = MongoClients.create("mongodb://localhost:${mongo.port}").getDatabase("job_posting")
    }

    private val mapper = jacksonObjectMapper()

    /**
     * An exception thrown by the handler propagates out of invoker.call, which is what the
     * assertThrows tests rely on.
     */
    private fun call(event: String): JsonNode = mapper.readTree(invoker.call(event))

    /**
     * Keeps only each entry's postingId text and drops etcInfo, for tests that check which ids a
     * page holds.
     */
    private fun postingIds(site: String, page: Int, size: Int): List<String> =
        call("""{"functionName":"getPostingIds","site":"$site","page":$page,"size":$size}""").map { it["postingId"].asText() }

    /**
     * jobCategory goes in as one comma-joined string, the form getPostingIds returns. The answer
     * splits it on commas, so "서버 개발자,웹 개발자" gives a two-element jobCategory array.
     */
    private fun detail(site: String, id: String, jobCategory: String) =
        call("""{"functionName":"getJobPostingDetail","site":"$site","jobPostingId":"$id","etcInfo":{"jobCategory":"$jobCategory"}}""")

    /**
     * Matches both /company/ and /companies/ in logged URIs, so one helper counts company fetches
     * for both sites.
     */
    private fun companyRequests() = sites.requests.count { it.contains("/compan") }

    /**
     * Reads a zone-less timestamp in the JVM default zone. For example, 2026-12-01T09:00 under
     * UTC+9 is the instant 00:00Z on that day.
     */
    private fun epochMillis(localDateTime: String) =
        LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @BeforeEach
    fun clear() {
        db.getCollection("job_posting").deleteMany(Document())
        db.getCollection("company").deleteMany(Document())
        sites.requests.clear()
    }

    @Test
    fun `getSites answers both sites`() {
        // Sorting makes the check independent of the order in which sites are listed.
        assertEquals(listOf("jumpit", "wanted"), call("""{"functionName":"getSites"}""").map { it.asText() }.sorted())
    }

    @Test
    fun `getPostingIds answers a 1-based page of jumpit postings with their job category`() {
        val page = call("""{"functionName":"getPostingIds","site":"jumpit","page":1,"size":2}""")
        assertEquals(listOf("5001", "5002"), page.map { it["postingId"].asText() })
        assertEquals("서버/백엔드 개발자,DevOps / 시스템 엔지니어", page[0]["etcInfo"]["jobCategory"].asText())
        // Page 2 of size 2 skips the first two postings; only 5003 remains, so a last page can be
        // short.
        assertEquals(listOf("5003"), postingIds("jumpit", 2, 2))
    }

    @Test
    fun `getPostingIds joins the names of wanted tags under the developer category only`() {
        val page = call("""{"functionName":"getPostingIds","site":"wanted","page":1,"size":10}""")
        assertEquals(listOf("7001", "7002", "7003"), page.map { it["postingId"].asText() })
        assertEquals("서버 개발자,웹 개발자", page[0]["etcInfo"]["jobCategory"].asText())
        // Offset (2-1)*2 = 2 leaves only 7003, the third matching job.
        assertEquals(listOf("7003"), postingIds("wanted", 2, 2))
    }

    @Test
    fun `getPostingIds rejects page 0 and a size over the source's maxPageSize before any request`() {
        val pageZero = assertThrows<IllegalStateException> { postingIds("jumpit", 0, 10) }
        assertEquals("page must be greater than 0", pageZero.message)
        assertEquals("size must be less than or equal 2000", assertThrows<IllegalStateException> { postingIds("jumpit", 1, 2001) }.message)
        assertEquals("size must be less than or equal 100", assertThrows<IllegalStateException> { postingIds("wanted", 1, 101) }.message)
        // An empty request log shows that the page and size checks run before any HTTP call; each
        // source has its own limit, 2000 for jumpit and 100 for wanted.
        assertEquals(listOf<String>(), sites.requests)
    }

    @Test
    fun `getJobPostingDetail maps a jumpit posting and reads its company from MongoDB once saved`() {
        val first = detail("jumpit", "5001", "서버/백엔드 개발자,DevOps / 시스템 엔지니어")
        assertEquals("101", first["companyId"].asText())
        assertEquals("Alpha Labs", first["company"]["name"].asText())
        assertEquals(listOf("https://img.example/alpha-1.png", "https://img.example/alpha-2.png"), first["company"]["companyImages"].map { it.asText() })
        assertEquals(listOf("서버/백엔드 개발자", "DevOps / 시스템 엔지니어"), first["jobCategory"].map { it.asText() })
        val postingDetail = first["postingDetail"]
        assertEquals("https://jumpit.saramin.co.kr/position/5001", postingDetail["postUrl"].asText())
        assertEquals(listOf("채용 플랫폼을 만듭니다", "API 서버 개발", "MongoDB 경험", "유연 근무"),
            listOf("intro", "mainTask", "preferred", "benefits").map { postingDetail[it].asText() })
        assertEquals(listOf("Kotlin", "Spring Boot"), first["requiredSkill"].map { it.asText() })
        assertEquals(listOf("재택근무"), first["tags"].map { it.asText() })
        // Career bounds come back as a min/max object of integers.
        assertEquals(3 to 7, first["requiredCareer"]["min"].asInt() to first["requiredCareer"]["max"].asInt())
        // Dates are serialized as epoch milliseconds.
        assertEquals(epochMillis("2026-12-01T09:00:00"), first["publishedAt"].asLong())
        assertEquals(listOf("서울 강남구 테헤란로 1"), first["address"].map { it.asText() })

        val second = detail("jumpit", "5002", "프론트엔드 개발자")
        assertEquals(first["company"], second["company"])
        // 5001 and 5002 return the same company, yet only one company request was made. The second
        // detail therefore took it from the saved company document, which the count below
        // confirms.
        assertEquals(1, companyRequests())
        assertEquals(1, db.getCollection("company").countDocuments())
    }

    @Test
    fun `getJobPostingDetail maps a wanted posting and reads its company from MongoDB once saved`() {
        val first = detail("wanted", "7001", "서버 개발자,웹 개발자")
        assertEquals("Gamma Corp", first["company"]["name"].asText())
        assertEquals("https://img.example/gamma.png", first["company"]["companyLogo"].asText())
        assertEquals(listOf("서버 개발자", "웹 개발자"), first["jobCategory"].map { it.asText() })
        assertEquals("서버 개발자 (경력 3년 이상)", first["postingDetail"]["title"].asText())
        // Unlike jumpit's fixed public postUrl, wanted's postUrl is built from the configured
        // host.
        assertEquals("${sites.url}/wanted/wd/7001", first["postingDetail"]["postUrl"].asText())
        assertEquals("Java 또는 Kotlin 경력 5년 이하", first["postingDetail"]["qualifications"].asText())
        assertEquals(listOf("Kotlin", "MySQL"), first["requiredSkill"].map { it.asText() })
        assertEquals(3 to 5, first["requiredCareer"]["min"].asInt() to first["requiredCareer"]["max"].asInt())
        // A wanted posting has no publishedAt. closedAt is present for 7001 and null for 7002
        // below.
        assertTrue(first["publishedAt"].isNull)
        assertEquals(epochMillis("2027-01-31T00:00:00"), first["closedAt"].asLong())

        val second = detail("wanted", "7002", "프론트엔드 개발자")
        assertTrue(second["closedAt"].isNull)
        assertEquals(first["company"], second["company"])
        assertEquals(1, companyRequests())
    }

    @Test
    fun `getJobPostingDetail without etcInfo jobCategory fails before any request`() {
        for (site in listOf("jumpit", "wanted")) {
            assertThrows<IllegalStateException> {
                call("""{"functionName":"getJobPostingDetail","site":"$site","jobPostingId":"1","etcInfo":{}}""")
            }
        }
        // Both sites reject a missing jobCategory before contacting any site.
        assertEquals(listOf<String>(), sites.requests)
    }

    @Test
    fun `ApiClient sends each query value encoded whole`() {
        ApiClient().process<String>(ApiRequest("${sites.url}/jumpit/api/positions", HttpMethod.GET,
            queryParams = listOf("page" to 1, "size" to 1, "sort" to "a&b=c+d {e}")))
        // Every reserved character inside the value is percent-encoded (& %26, = %3D, + %2B, space
        // %20, braces %7B/%7D), so the value cannot split into extra parameters.
        assertEquals("/jumpit/api/positions?page=1&size=1&sort=a%26b%3Dc%2Bd%20%7Be%7D", sites.requests.single())
    }

    @Test
    fun `saveJobPosting stores the detail under the next sequence id and getPostingIds leaves it out`() {
        val posting = detail("jumpit", "5003", "데이터 엔지니어")
        // A successful save answers an empty JSON object.
        assertEquals("{}", invoker.call("""{"functionName":"saveJobPosting","jobPosting":$posting}"""))

        val stored = db.getCollection("job_posting").find(Document("postingId", "5003")).single()
        val sequence = db.getCollection("database_sequences").find(Document("_id", "job_posting")).single()
        // The posting's _id is the current value of the job_posting counter, so the check does not
        // depend on how many saves earlier tests made.
        assertEquals((sequence["seq"] as Number).toLong(), stored["_id"])
        val data = stored["data"] as Document
        assertEquals("Beta Soft", (data["company"] as Document)["name"])
        val createdAt = LocalDateTime.parse(posting["createdAt"].asText()).atZone(ZoneId.systemDefault()).toInstant()
        // MongoDB keeps dates at millisecond precision, so the expected value is truncated. For
        // example, a createdAt ending .123456 is stored as .123.
        assertEquals(Date.from(createdAt.truncatedTo(ChronoUnit.MILLIS)), data["createdAt"])
        // The saved 5003 no longer appears even with room for ten, so getPostingIds skips postings
        // already stored.
        assertEquals(listOf("5001", "5002"), postingIds("jumpit", 1, 10))
    }

    @Test
    fun `saving the same posting again fails on the unique site and postingId index`() {
        val save = """{"functionName":"saveJobPosting","jobPosting":${detail("wanted", "7003", "웹 개발자")}}"""
        invoker.call(save)
        // The second save hits the unique index and surfaces as Spring's DuplicateKeyException.
        assertThrows<DuplicateKeyException> { invoker.call(save) }
        // The failed save leaves the first document as the only one stored.
        assertEquals(1, db.getCollection("job_posting").countDocuments())
    }
}
