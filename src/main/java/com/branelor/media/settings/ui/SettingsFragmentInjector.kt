package com.branelor.media.settings.ui

import android.content.Context

/** What the fragment component offers [SettingsFragment] (it injects nothing into it). */
interface SettingsFragmentInjector {
    companion object {
        /** The app's version name, which the settings screen shows. */
        @JvmStatic
        fun versionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
}
