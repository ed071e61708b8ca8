package com.renvoro.jobposting.provider.domain.entity

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.renvoro.jobposting.provider.source.Site
import java.time.LocalDateTime

/**
 * createdAt defaults to the time the instance is built, so copy() keeps the original value rather
 * than taking a new one.
 */
data class JobPostingInfoDTO (
  val site: Site,                            // 원천 사이트
  val postingId: String,                     // 공고 아이디
  val companyId: String,                     // 회사 아이디
  val company: CompanyDTO?,                  // 회사정보
  val jobCategory: List<String>,             // 직무카테고리
  val postingDetail: PostingDetail,          // 공고 상세 정보
  val requiredSkill: List<String>,           // 필요한 기술
  val tags: List<String>,                    // 공고 태그
  val requiredCareer: Career,                // 요구경력 조건
  val publishedAt: Long?,                     // 게시 시작일 (timestamp 저장)
  val closedAt: Long?,                        // 게시 종료일 (timestamp 저장)
  val address: List<String>,                 // 구인 주소
  val createdAt: LocalDateTime = LocalDateTime.now(),
) {
  /**
   * JSON 변환에 사용하는 ObjectMapper (Kotlin 모듈, JavaTimeModule 등록, 알 수 없는 속성 무시)
   */

  companion object {
    /**
     * One shared mapper for all instances. JavaTimeModule lets createdAt (LocalDateTime) be
     * serialized at all; Jackson rejects java.time types without it.
     */
    private val objectMapper = jacksonObjectMapper()
      .registerKotlinModule()
      .registerModule(JavaTimeModule())
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  }

  /**
   * By default createdAt is written as a number array, not an ISO string.
   */
  fun toJsonString() : String {
    return objectMapper.writeValueAsString(this)
  }
}
