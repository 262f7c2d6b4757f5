package com.norvora.models

/***
 * A data entity for containing a "What's New" item
 */
data class WhatsNew(val title: String,
                    val description: String)
