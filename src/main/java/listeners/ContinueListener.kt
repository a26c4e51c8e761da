package listeners

/**
 * Implemented by a host activity whose child screen tells it to move on to the next step.
 */
interface ContinueListener {

    fun onContinue()
}
