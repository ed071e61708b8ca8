/*
 * Stores two strings, origin and thumb, and neither may be null.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Image(
    val origin: String,
    val thumb: String
)
