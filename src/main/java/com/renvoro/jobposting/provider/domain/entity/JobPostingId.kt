/*
 * Pairs a Site with a post id as a value key; equality compares both fields.
 */
package com.renvoro.jobposting.provider.domain.entity

import com.renvoro.jobposting.provider.source.Site

data class JobPostingId(val site: Site, val postId: String)
