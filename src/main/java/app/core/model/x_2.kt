package app.core.model

/** Apollo's ResponseField.Type (OBJECT, STRING, ...) under the name the shrunk code uses. */
typealias x_2 = com.apollographql.apollo.api.ResponseField.Type
