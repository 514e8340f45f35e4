package screens

/** The assignment's attachments screen, under the name the shrunk delete (t_2 case 4) casts to. */
typealias ProfileStatesViewModel = app.assignments.nav.AssignmentAttachmentsFragment
