package com.renvoro.jobposting.provider.domain.entity

/**
 * Inquiry states are declared before transfer states, so ordinal and compareTo follow that order.
 */
enum class JobPostingStatus {
  INQUIRY_READY,       // 조회 준비
  INQUIRY_START,       // 조회 시작
  INQUIRY_COMPLETE,     // 조회 성공
  INQUIRY_FAILED,        // 조회 실패

  TRANSFER_START,      // 전송 시작
  TRANSFER_COMPLETE,  // 전송 성공
  TRANSFER_FAILED,       // 전송 실패
}
