package config

/**
 * A class the shrunk build merged several small ones into, [kind] picking which one an instance
 * is (28 is `RoomType`'s companion) and [arg] its one captured value. Nothing reads either yet:
 * the merged bodies are not in the sources, so only the constructor the callers use is declared.
 */
class ConfigModule(@JvmField val kind: Int, @JvmField val arg: Int)
