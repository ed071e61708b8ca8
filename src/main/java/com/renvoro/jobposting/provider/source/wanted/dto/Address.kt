/*
 * Holds a country and a location as two non-nullable strings.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Address(
    val country: String,
    val location: String
)
