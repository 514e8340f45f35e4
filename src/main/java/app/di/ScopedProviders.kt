package app.di

import dagger.internal.DoubleCheck
import providers.Provider
import util.MathUtil

/**
 * The binding [key] of [SwitchingProvider] for [parentComponent], built once and then shared
 * (Dagger's double-checked scoping). Beside [MathUtil]'s other helpers, as an extension so that it
 * stays with the container it needs.
 */
fun MathUtil.scopedProvider(component: DependencyContainer, parentComponent: jo.a_2, key: Int, variant: Int): Provider<*> =
    DoubleCheck.provider(SwitchingProvider<Any?>(component, parentComponent, key, variant))
