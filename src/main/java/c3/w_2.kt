package c3

/** Apollo's ResponseField.CustomTypeField, a field read through a custom scalar type, under the name the shrunk code uses. */
typealias w_2 = com.apollographql.apollo.api.ResponseField.CustomTypeField
