package com.renvoro.jobposting.provider.source.wanted.dto

/**
 * The first matching pattern wins and its first digit run is returned, e.g. "3-5" gives 3. Returns
 * null if none match.
 */
fun career(string: String, careerType: CareerType): Int? {
    for (regex in careerType.regexs) {
        return regex.find(string)?.let {
            """[0-9]+""".toRegex().find(it.value)!!.value.toInt()
        } ?: continue
    }
    return null
}
