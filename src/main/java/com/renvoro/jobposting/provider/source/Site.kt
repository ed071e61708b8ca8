/*
 * Identifies which job site a source or posting id belongs to.
 */
package com.renvoro.jobposting.provider.source

enum class Site {
    jumpit,
    wanted,
}
