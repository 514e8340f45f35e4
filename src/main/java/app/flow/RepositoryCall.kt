package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** A collector of a repository's results, as the shell's and the chat's continuations resume its `emit`. */
interface RepositoryCall : FlowCollector<Any?>
