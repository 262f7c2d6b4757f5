package com.norvora.models

/***
 * A data structure for containing a user-friendly error information to display to the user
 */
class ErrorInfo(val errorIconResourceId: Int,
                val errorTitle: String,
                val errorMessage: String)
