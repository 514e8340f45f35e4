package records

import com.apollographql.apollo.cache.normalized.Record
import java.util.UUID

/** Apollo's normalized cache record: key, fields and the mutation that wrote it. */
typealias CacheRecord = Record

/** A record of [key] holding a copy of [fields], written by [mutationId]. */
fun CacheRecord(key: String, fields: Map<String, Any?>, mutationId: UUID?): CacheRecord =
    Record.builder(key).addFields(fields).mutationId(mutationId).build()
