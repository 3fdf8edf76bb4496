package gw

/**
 * R8's name for the Kotlin stdlib's AbstractPlatformRandom: a kotlin.random.Random that hands on to
 * the java.util.Random that e() gives; d(origin, bound) is nextLong in that range.
 */
abstract class a_2 : kotlin.random.Random() {
    abstract fun e(): java.util.Random

    open fun d(origin: Long, bound: Long): Long = super.nextLong(origin, bound)

    override fun nextBits(bitCount: Int): Int = (e().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = e().nextInt()

    override fun nextLong(): Long = e().nextLong()

    override fun nextLong(from: Long, until: Long): Long = d(from, until)
}
