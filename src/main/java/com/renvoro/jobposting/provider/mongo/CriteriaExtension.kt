/*
 * Builds Spring Data MongoDB Criteria from Kotlin property references, so queries can be written
 * with eq, and, or instead of field-name strings.
 */
package com.renvoro.jobposting.provider.mongo

import org.springframework.data.mapping.toDotPath
import org.springframework.data.mongodb.core.query.Criteria
import org.springframework.data.mongodb.core.query.isEqualTo
import kotlin.reflect.KProperty

infix fun <T> KProperty<T>.eq(value: T): Criteria {
    return Criteria(this.toDotPath()).isEqualTo(value)
}

/**
 * Joins the filters under an empty Criteria with $and; or below does the same with $or.
 */
fun and(vararg filters: Criteria): Criteria {
    return Criteria().andOperator(*filters)
}

fun or(vararg filters: Criteria): Criteria {
    return Criteria().orOperator(*filters)
}
