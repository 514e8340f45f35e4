package io

import android.content.Context
import app.di.DependencyGraphHolder

/** The graph's module of the application and its context (Hilt's ApplicationContextModule). */
class GraphSource(@JvmField val application: DependencyGraphHolder) {
    val context: Context get() = application
}
