package app.json

import android.os.Build

/** OkHttp's Android 10+ platform: supported from API 29. */
object AlternatePlatform {
    val isSupported: Boolean get() = Build.VERSION.SDK_INT >= 29
}

/** OkHttp's older Android platform: supported below API 30. */
object DefaultPlatform {
    val isSupported: Boolean get() = Build.VERSION.SDK_INT < 30
}

/** The format version written with a telemetry event. */
data class EventFormat(val formatVersion: Long)
