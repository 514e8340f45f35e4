package app.context

/**
 * A key with no state of its own: two keys are equal only when they are the same object. It names
 * an element in a chain of elements (an element matches the key it was made with), and it is the
 * stateless module object the components hand to the mappers, repositories and view models they
 * build.
 */
class ContextKey
