/*
 * Draws random numbers from the calling thread's ThreadLocalRandom. nextInt returns a value from
 * from, inclusive, up to until, exclusive.
 */
package app.random2

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    
    override fun nextInt(from: Int, until: Int) =
        ThreadLocalRandom.current().nextInt(from, until)
        
    override fun javaRandom(): Random = ThreadLocalRandom.current()
}
