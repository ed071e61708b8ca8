/*
 * Wraps one FunctionName value, naming which function a request targets.
 */
package com.renvoro.jobposting.provider.lambda.req

data class FunctionReq(
    val functionName: FunctionName
)
