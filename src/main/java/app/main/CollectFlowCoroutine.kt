package app.main

import com.branelor.app.main.activity.MainActivity

// Collects the refresh events for as long as the surrounding scope is active.
internal suspend fun MainActivity.collectFlowCoroutine() {
    // collect suspends until the scope is cancelled and handles events one at a time, in order.
    mainViewModel
        .subscriptionRefreshState
        .collect { handleSubscriptionRefresh(it) }
}
