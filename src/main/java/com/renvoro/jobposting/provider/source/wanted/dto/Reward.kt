/*
 * Carries three already formatted reward strings, keeping no numeric amounts.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Reward(
    val formatted_total: String,
    val formatted_recommender: String,
    val formatted_recommendee: String
)
