package app.di

import com.apollographql.apollo.api.internal.ResponseFieldMapper

/** What reads a GraphQL operation's response into its data (`Descriptor.getDescriptor()`): Apollo's [ResponseFieldMapper]. */
interface RepositoryModule : ResponseFieldMapper<Any?>
