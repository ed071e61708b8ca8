/*
 * Holds the detail payload of one Jumpit position as a tree of immutable data classes, with one
 * nested class for each JSON object inside it. Jackson annotations appear only where a JSON key
 * cannot be used as a Kotlin property name. The only nullable fields are minCareer, maxCareer,
 * location and companyUrl, so the other fields always hold a value once an instance exists.
 */
package com.renvoro.jobposting.provider.source.jumpit.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class JumpitPositionDetailResult(
    val id: Int,
    val title: String,
    val companyName: String,
    val logo: String,
    val cacheCompanyImages: List<CacheCompanyImage>,
    val techStacks: List<TechStack>,
    val serviceInfo: String,
    val responsibility: String,
    val qualifications: String,
    val preferredRequirements: String,
    val welfares: String,
    val recruitProcess: String,
    val newcomer: Boolean,
    val minCareer: Int?,
    val maxCareer: Int?,
    val positionStatus: String,
    val developerInterviews: List<Any>,
    val itCompanyStory: List<Any>,
    val publishedAt: String,
    val closedAt: String,
    val location: Any?,
    val tags: List<Tag>,
    val companyProfileId: Int,
    val companyUrl: String?,
    val alwaysOpen: Boolean,
    val celebration: Int,
    val education: Int,
    val graduate: Boolean,
    val jobPostingForSearchEngine: JobPostingForSearchEngine,
    val workingPlaces: List<WorkingPlace>,
    val follow: Boolean,
    val scrap: Boolean,
    val applied: Boolean,
    val draft: Boolean,
) {
    /**
     * These are declared outside the constructor, so equals, hashCode, toString and copy ignore
     * them, and copy does not carry them over. Reading either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postUrl: String
    lateinit var jobCategory: String

    data class CacheCompanyImage(
        val imagePath: String,
        val sortNumber: Int
    )

    data class TechStack(
        val stack: String,
        val imagePath: String
    )

    data class Tag(
        val id: String,
        val name: String,
        val emoticon: String
    )

    data class JobPostingForSearchEngine(
        val url: String,
        val title: String,
        val employmentType: List<String>,
        val experienceRequirements: List<String>,
        val description: String,
        val hiringOrganization: HiringOrganization,
        val identifier: Identifier,
        val jobLocation: JobLocation,
        @field:JsonProperty("@context") val context: String,
        @field:JsonProperty("@type") val type: String,
        @field:JsonProperty("@datePosted") val datePosted: String
    )

    data class HiringOrganization(
        val name: String,
        val logo: String,
        @field:JsonProperty("@type") val type: String
    )

    data class Identifier(
        val propertyID: String,
        val value: String,
        @field:JsonProperty("@type") val type: String
    )

    data class JobLocation(
        val address: Address,
        @field:JsonProperty("@type") val type: String
    )

    data class Address(
        val addressRegion: String,
        val addressCountry: String,
        val streetAddress: String,
        @field:JsonProperty("@type") val type: String
    )

    data class WorkingPlace(
        val address: String,
        val isDomestic: Boolean
    )
}
