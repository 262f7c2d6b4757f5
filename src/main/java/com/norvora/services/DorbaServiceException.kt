/*
 * Exception for unsuccessful trail-service responses; it keeps the raw error body next to the
 * message.
 */
package com.norvora.services

class DorbaServiceException(message:String, val dorbaErrorResponse: String) : Exception(message) {
    override fun toString(): String =

            super.toString() + " \n  response = $dorbaErrorResponse\n"

    /**
     * Two instances are equal when both message and error body match; the cause and stack trace
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorbaServiceException) return false

        if (message != other.message) return false
        if (dorbaErrorResponse != other.dorbaErrorResponse) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, with 0 for a null message, so equal instances hash
        // alike.
        var result = message?.hashCode() ?: 0
        result = 31 * result + dorbaErrorResponse.hashCode()
        return result
    }
}
