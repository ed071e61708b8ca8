/*
 * Wraps a single Tag, so equality and hashing depend only on it.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class Core(
    val tag: Tag
)
