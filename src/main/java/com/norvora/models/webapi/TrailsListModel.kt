/*
 * List response whose entries each wrap one trail; the list itself may be null.
 */
package com.norvora.models.webapi

data class TrailsListModel(val trails: List<TrailModelWrapper>?)
