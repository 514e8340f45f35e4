package wardsmenu

/** What the fragment component offers SelectWardBottomSheet (it injects nothing into it). */
interface SelectWardBottomSheetInjector
