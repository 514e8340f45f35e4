/*
 * Maps a fixed integer index to a value produced on demand, so one Function0 class can act as many
 * zero-argument providers. The companion holds shared instances for selected indices. invoke
 * dispatches on the index at every call, so the random generator is created and the database
 * reference is read again each time instead of being cached.
 */
package app.chat.messages

import app.database.DatabaseUtil
import java.security.SecureRandom

@Suppress("CyclomaticComplexMethod", "ReturnCount")
class ChatLambdaFactory(val index: Int): Function0<Any?> {
    companion object {
        val NoOpProvider = ChatLambdaFactory(0)

        val BindingProvider = ChatLambdaFactory(1)

        val UnitProviderD = ChatLambdaFactory(3)

        val UnitProviderE = ChatLambdaFactory(4)

        val UnitProviderF = ChatLambdaFactory(5)

        val UnitProviderG = ChatLambdaFactory(6)

        val UnitProviderH = ChatLambdaFactory(7)

        val UnitProviderI = ChatLambdaFactory(8)

        val UnitProviderJ = ChatLambdaFactory(10)

        val UnitProviderK = ChatLambdaFactory(11)

        val UnitProviderL = ChatLambdaFactory(13)

        val UnitProviderM = ChatLambdaFactory(14)

        val UnitProviderN = ChatLambdaFactory(15)

        val UnitProviderO = ChatLambdaFactory(16)

        val UnitProviderP = ChatLambdaFactory(17)

        val UnitProviderQ = ChatLambdaFactory(18)

        val UnitProviderR = ChatLambdaFactory(22)

        val UnitProviderS = ChatLambdaFactory(24)

        val SecureRandomProvider = ChatLambdaFactory(25)

        val SingletonProvider = ChatLambdaFactory(26)

        val ObjectClassProvider = ChatLambdaFactory(27)

        /**
         * Index 28 has no branch of its own and falls to the else case.
         */
        val NullProvider = ChatLambdaFactory(28)
    }

    // Returns the value provided for this index; unknown indices yield null.
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return Unit
            }
            1 -> {
                return androidx.databinding.l_2()
            }
            in 2..24 -> {
                // Every index from 2 through 24 returns Unit. This includes indices with no named
                // instance, such as 2, 9, 12, 19 to 21 and 23.
                return Unit
            }
            25 -> {
                // A new SecureRandom is created on each call, so callers sharing
                // SecureRandomProvider do not share one generator.
                return SecureRandom()
            }
            26 -> {
                // Reads the reference's current value at call time, so the result follows whatever
                // DatabaseUtil.instance.reference holds at that moment.
                return DatabaseUtil.instance.reference.get()
            }
            27 -> {
                // Returns the Class object for Object, not an instance of it.
                return Object::class.java
            }
            else -> {
                return null
            }
        }
    }
}
