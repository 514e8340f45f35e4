package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName
import tenant.Tenant

/**
 * The signed-in user as the token endpoint describes it. [role] is `guardian`, `student` or
 * `staff`; [organizationId] is the organization the account belongs to; [tenants] are the other
 * organizations whose classes the account reaches; [needsConfirmation] is set while the current
 * terms of use are not accepted.
 */
data class User(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("email") val email: String = "",
    @SerializedName("first_name") val firstName: String = "",
    @SerializedName("last_name") val lastName: String = "",
    @SerializedName("role") val role: String = "",
    @SerializedName("organization_id") val organizationId: Long? = null,
    @SerializedName("tenants") val tenants: List<Tenant>? = null,
    @SerializedName("needs_confirmation") val needsConfirmation: Boolean? = null,
) {
    fun hasTenants(): Boolean = !tenants.isNullOrEmpty()
}
