package classes

/** What the fragment component offers SelectClassBottomSheet (it injects nothing into it). */
interface SelectClassBottomSheetInjector
