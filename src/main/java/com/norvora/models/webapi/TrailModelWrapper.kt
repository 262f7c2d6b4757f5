/*
 * Holds one trail under the JSON "trail" key; it may be null.
 */
package com.norvora.models.webapi

data class TrailModelWrapper(val trail: TrailModel?)
