package components

/**
 * What the second generation of the view-model component ([app.di.ServiceComponent]) is marked
 * with: one of Hilt's generated components, so that it can stand as the parent component its
 * `SwitchingProvider`s are handed.
 */
interface ComponentMarker : jo.a_2
