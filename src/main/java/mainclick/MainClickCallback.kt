package mainclick

/**
 * Implemented by a host activity that can leave its flow for the main screen when a child screen
 * asks for it.
 */
interface MainClickCallback {
    fun onMainScreenClick()
}
