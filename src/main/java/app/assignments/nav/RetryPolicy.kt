package app.assignments.nav

/**
 * The assignment screens' mapper as the second generation of the view-model component names it
 * (`ServiceComponent.createRetryPolicy`, built with a mapper and a kind like the first
 * generation's `createAssignmentNavigator`).
 */
typealias RetryPolicy = app.navigation.AssignmentNavigator
