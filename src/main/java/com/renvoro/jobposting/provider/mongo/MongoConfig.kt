/*
 * Builds the MongoDB client configuration from spring.data.mongodb properties, which are bound
 * onto the fields below. mongoClientSettings starts from the base settings, points the cluster at
 * one host and port, and adds a credential only when both username and password are set. Index
 * creation from mapping annotations is switched on.
 */
package com.renvoro.jobposting.provider.mongo

import com.mongodb.MongoClientSettings
import com.mongodb.MongoCredential
import com.mongodb.ServerAddress
import org.springframework.boot.context.properties.ConfigurationProperties
import org.springframework.context.annotation.Configuration
import org.springframework.data.mongodb.config.AbstractMongoClientConfiguration

@Configuration
@ConfigurationProperties(prefix = "spring.data.mongodb")
class MongoConfig : AbstractMongoClientConfiguration() {
    lateinit var host: String
    /**
     * Kept as text and parsed with toInt when settings are built, so a non-numeric value fails
     * with NumberFormatException.
     */
    lateinit var port: String
    lateinit var database: String
    var username: String? = null
    var password: String? = null

    override fun getDatabaseName(): String {
        return database
    }

    override fun autoIndexCreation(): Boolean {
        return true
    }

    override fun mongoClientSettings(): MongoClientSettings {
        val mongoClientSettings = super.mongoClientSettings()
        // MongoDB 연결 설정
        val cluster = MongoClientSettings.builder(mongoClientSettings).applyToClusterSettings { builder ->
            builder.hosts(listOf(ServerAddress(host, port.toInt())))
        }
        // The credential authenticates against the configured database; if either value is null,
        // the client connects without credentials.
        val credential = if (username != null && password != null) cluster.credential(
            MongoCredential.createCredential(
                username!!,
                database,
                password!!.toCharArray()
            )
        ) else cluster
        return credential.build()
    }
}
