/*
 * Top of the nesting: DataDTO holds Props, which in turn holds ServerState.
 */
package com.renvoro.jobposting.provider.source.wanted.dto

data class DataDTO(
    val props: Props
)
