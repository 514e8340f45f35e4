package sorting

import uimodel.RewardUI

/**
 * The list orders the screens sort by; [kind] picks one. 19: the incentives a student was given,
 * by category, then name.
 */
class ListComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        else -> compareBy<RewardUI>({ it.category }, { it.name }).compare(a as RewardUI, b as RewardUI)
    }
}
