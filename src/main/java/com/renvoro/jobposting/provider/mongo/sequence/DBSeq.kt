/*
 * Maps one named counter in database_sequences, keyed by seqName, holding its current value.
 */
package com.renvoro.jobposting.provider.mongo.sequence

import org.springframework.data.annotation.Id
import org.springframework.data.mongodb.core.mapping.Document

@Document(collection = "database_sequences")
class DBSeq(
    @Id
    val seqName: String,
    val seq: Long = 0
)
