@file:JvmName("SeqProviderKt")

package com.renvoro.jobposting.provider.mongo.sequence

/**
 * Works only after Spring has created the SeqProvider bean.
 */
fun getDBSeq(seqName: String): Long {
    return SeqProvider.seqProvider.getSequence(seqName)
}
