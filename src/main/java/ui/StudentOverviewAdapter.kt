package ui

/** The overview tab's list of the class's rewards, under the name the tab names it. */
typealias StudentOverviewAdapter = app.pbis.notes.RewardAdapter
