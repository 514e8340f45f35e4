package app.core.model

import com.apollographql.apollo.api.Operation

/** The data a GraphQL operation's response carries, which `Descriptor.resolve` wraps: Apollo's [Operation.Data]. */
interface ResolveContext : Operation.Data

/**
 * What a GraphQL operation's request body is composed with (`Descriptor.createRenderer`), the custom
 * scalars' adapters. Apollo's ScalarTypeAdapters is a final class, so this names it on its own; the
 * code asks nothing of it.
 */
interface RenderContext
