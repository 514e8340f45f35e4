/*
 * Value record for a reporter, holding its ids and name parts and compared field by field.
 */
package app.reporter

data class ReporterEntity(
    val id: String,
    val firstName: String,
    val lastName: String,
    val friendlyId: String,
    val userId: String,
)
