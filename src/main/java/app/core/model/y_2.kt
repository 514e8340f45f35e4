package app.core.model

/** Apollo's ResponseField, one field of a GraphQL response, under the name the shrunk code uses. */
typealias y_2 = com.apollographql.apollo.api.ResponseField
