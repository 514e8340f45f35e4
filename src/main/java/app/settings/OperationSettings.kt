package app.settings

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName

/** A GraphQL operation's name (`Descriptor.name()`): Apollo's [OperationName]. */
interface Mode : OperationName

/** A GraphQL operation's variables (`Descriptor.getSettings()`): Apollo's [Operation.Variables]. */
open class Settings : Operation.Variables()
