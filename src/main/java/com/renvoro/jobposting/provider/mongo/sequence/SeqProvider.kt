/*
 * Hands out increasing numbers per sequence name by atomically incrementing a counter document in
 * MongoDB. The bean stores itself in the companion's seqProvider when constructed, so the String
 * extension getDBSeq can reach it without injection; calling getDBSeq before the bean exists
 * throws, because the lateinit property is still unset.
 */
package com.renvoro.jobposting.provider.mongo.sequence

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.data.mongodb.core.FindAndModifyOptions
import org.springframework.data.mongodb.core.MongoOperations
import org.springframework.data.mongodb.core.query.Query
import org.springframework.data.mongodb.core.query.Update
import org.springframework.data.mongodb.core.query.isEqualTo
import org.springframework.stereotype.Component

@Component
class SeqProvider(
    @Autowired private val mongoOperations: MongoOperations,
) {

    init {
        // Exposes the bean to the top-level getDBSeq function
        seqProvider = this
    }

    companion object {
        lateinit var seqProvider: SeqProvider
    }

    fun getSequence(seqName: String): Long {
        // With upsert, a missing name gets a new document, and returnNew gives the value after the
        // increment, so a fresh name yields 1, then 2, then 3.
        val dbSeq = mongoOperations.findAndModify(
            Query.query(DBSeq::seqName isEqualTo seqName),
            Update().inc("seq", 1),
            FindAndModifyOptions.options().returnNew(true).upsert(true),
            DBSeq::class.java
        )
        return dbSeq?.seq ?: 1
    }
}

fun String.getDBSeq(): Long {
    return SeqProvider.seqProvider.getSequence(this)
}
