/*
 * Returns the Random held by this provider's own RandomStorage on each call.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomProvider : RandomProvider() {

    private val storage = RandomStorage()

    override fun getRandom(): Random = storage.get()

}
