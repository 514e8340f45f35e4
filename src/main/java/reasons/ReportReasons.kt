package reasons

/** The reason a report is sent with, from the choice ReportReasonListener gives: 4 illegal, 3 inappropriate, 2 bullying, else other. */
fun Int.toReportReason(): String = when (this) {
    4 -> "ILLEGAL"
    3 -> "INAPPROPRIATE"
    2 -> "BULLYING"
    else -> "OTHER"
}
