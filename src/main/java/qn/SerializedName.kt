package qn

/** Gson's @SerializedName under the name the shrunk code uses. */
typealias c_2 = com.google.gson.annotations.SerializedName
