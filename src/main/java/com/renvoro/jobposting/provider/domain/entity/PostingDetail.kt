package com.renvoro.jobposting.provider.domain.entity

/**
 * Only recruitProcess may be null. Other fields need a value, but it can be empty.
 */
data class PostingDetail(
  val postUrl: String,
  val title: String,      // 제목
  val intro: String,      // 회사소개 / 팀소개 / 회사 비전
  val mainTask: String,   // 주요업무
  val qualifications: String,    // 자격요건 (필수 조건)
  val preferred: String,  // 우대사항
  val benefits: String,   // 혜택 및 복지
  val recruitProcess: String?, // 채용전형 및 기타사항
)
