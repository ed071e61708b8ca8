package com.renvoro.jobposting.provider.source.jumpit.dto

import com.renvoro.jobposting.provider.domain.entity.Career
import com.renvoro.jobposting.provider.domain.entity.JobPostingInfoDTO
import com.renvoro.jobposting.provider.domain.entity.PostingDetail
import com.renvoro.jobposting.provider.source.Site

import java.sql.Timestamp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class JumpitPostingDetailRes(
    val message: String,
    val status: Int,
    val code: String,
    val result: JumpitPositionDetailResult
) {
    // 서비스 정보
    // 업무 수행 내용
    // 자격 요건
    // 우대사항
    // 혜택 및 복지
    // 채용 절차
    fun toInfo(): JobPostingInfoDTO = with(result) {
        // jobCategory is split on commas without trimming, so "a, b" gives "a" and " b", and an
        // empty string gives one empty entry. company is always null from this mapping.
        JobPostingInfoDTO(
            site = Site.jumpit,
            postingId = this.id.toString(),
            companyId = this.companyProfileId.toString(),
            company = null,

            jobCategory = this.jobCategory.split(","),
            postingDetail = PostingDetail(
                postUrl = this.postUrl,
                title = this.title,
                intro = this.serviceInfo,
                mainTask = this.responsibility,
                qualifications = this.qualifications,
                preferred = this.preferredRequirements,
                benefits = this.welfares,
                recruitProcess = this.recruitProcess
            ),
            requiredSkill = this.techStacks.map { it.stack },
            tags = this.tags.map { it.name },
            requiredCareer = Career(this.minCareer, this.maxCareer),
            publishedAt = Timestamp.valueOf(LocalDateTime.parse(this.publishedAt, formatter)).time,
            closedAt = Timestamp.valueOf(LocalDateTime.parse(this.closedAt, formatter)).time,
            address = this.workingPlaces.map { it.address }
        )
    }

    companion object {
        /**
         * publishedAt and closedAt must match this pattern exactly or parsing throws.
         * Timestamp.valueOf reads them as local time in the JVM default zone before taking epoch
         * millis.
         */
        private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }


}
