@file:JvmName("SeqProviderKt")

package com.renvoro.jobposting.provider.mongo.sequence

/**
 * Works only after Spring has created the SeqProvider bean.
 */
fun String.getDBSeq(): Long {
    return SeqProvider.seqProvider.getSequence(this)
}
