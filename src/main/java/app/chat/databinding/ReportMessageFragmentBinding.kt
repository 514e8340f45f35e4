package app.chat.databinding

/** The report screen's binding under the name its click listener and state lambda cast it to. */
typealias ReportMessageFragmentBinding = databinding.FragmentReportMessageBinding
