package com.branelor.app.main.activity

/** What the activity component does for [MainActivity]: sets its injected fields. */
interface MainActivityInjector {
    fun injectMainActivity(activity: MainActivity)
}
