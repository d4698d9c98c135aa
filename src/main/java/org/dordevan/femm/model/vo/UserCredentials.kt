package org.dordevan.femm.model.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body for registration and login, and for the password check before a reset or delete.
 * A null field is left out of the JSON.
 */
class UserCredentials(
        @field:SerializedName("email")
        @field:Expose
        val email: String? = null,

        @field:SerializedName("password")
        @field:Expose
        val password: String? = null)
