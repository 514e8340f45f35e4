package types

import com.apollographql.apollo.api.ScalarType

/** The GraphQL schema's custom scalars, as Apollo reads them: AWSJSON is any JSON value. */
enum class CustomScalarType(private val className: String) : ScalarType {
    AWSJSON("kotlin.Any");

    override fun typeName(): String = name

    override fun className(): String = className
}
