package app.render

/**
 * A GraphQL operation's composed request body (`Descriptor.createRenderer`). okio's ByteString can't
 * be extended, so this names it on its own; the code asks nothing of it.
 */
interface ColorEnum
