package defaults

/**
 * One of the singleton graph's stateless modules: the graph factory hands a new one to the container,
 * which keeps it beside the others (the number tells apart modules merged under this name).
 */
class DefaultProvider
