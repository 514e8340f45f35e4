package com.branelor.materials.documents.ui.models

import java.io.Serializable

/** Who owns a document, as the details screen shows it. */
data class Owner(
    val name: String = "",
    val email: String = "",
    val avatar: String = "",
) : Serializable
