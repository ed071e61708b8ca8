/*
 * Starts the Spring Boot application from main, passing the command-line arguments straight
 * through to runApplication.
 */
package com.renvoro.jobposting.provider

import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration
import org.springframework.boot.runApplication

/**
 * Excluding DataSourceAutoConfiguration stops Spring Boot from creating a JDBC DataSource; the
 * entities here are stored as MongoDB documents.
 */
@SpringBootApplication(exclude = [DataSourceAutoConfiguration::class])
class JobPostingCollectorApplication

fun main(args: Array<String>) {
    runApplication<JobPostingCollectorApplication>(*args)
}
