package classes

/** What the fragment component offers SelectWardClassFragment (it injects nothing into it). */
interface SelectWardClassFragmentInjector
