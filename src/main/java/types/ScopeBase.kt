package types

/** The base of `app.main.TabSectionType`'s shared instances: the code asks nothing more of it. */
abstract class ScopeBase
