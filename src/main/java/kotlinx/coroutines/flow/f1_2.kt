package kotlinx.coroutines.flow

/**
 * The two argument-less sharing strategies under the name the shrunk code uses: kind 0 is
 * [SharingStarted.Eagerly], kind 1 [SharingStarted.Lazily].
 */
class f1_2(kind: Int) : SharingStarted by (if (kind == 0) SharingStarted.Eagerly else SharingStarted.Lazily)
