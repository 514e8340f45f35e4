package questionviews

/** The one-pick drop-down row, under the name the shared click switch uses. */
typealias ChoiceQuestionViewHolder = app.forms.details.ChoiceQuestionViewHolder2
