package athletics

/**
 * One page of athletics games as the list shows them, the size of the whole list, and the
 * categories ([filters]) the section offers.
 */
data class AthleticsPage(
    val totalPages: Int,
    val totalCount: Int,
    val items: List<AthleticsScore>,
    val filters: List<app.common.models.IdName> = emptyList(),
)

/** A game as the list shows it; no field is null. */
data class AthleticsScore(
    val id: Long,
    val awayScore: String,
    val awayTeam: String,
    val homeScore: String,
    val homeTeam: String,
    val title: String,
    val address: String,
    val formattedDate: String,
    val day: String,
    val month: String,
    val year: String,
    val time: String,
    val latitude: String,
    val longitude: String,
    val isVersus: Boolean,
    val isMultiLine: Boolean,
    val scoreLines: List<AthleticsScoreLine>,
) {
    /** Whether the row shows its score lines (a tap flips it). */
    var expanded = false
}

data class AthleticsScoreLine(val id: String, val text: String, val primary: Boolean)
