package optional

/** Apollo's optional value. */
typealias OptionalValue = com.apollographql.apollo.api.internal.Optional<Any>
