package sh

/** Jackson's @JsonProperty under the name the shrunk code uses. */
typealias i0_2 = com.fasterxml.jackson.annotation.JsonProperty

/** Jackson's @JsonIgnoreProperties under the name the shrunk code uses. */
typealias x_2 = com.fasterxml.jackson.annotation.JsonIgnoreProperties
