/*
 * Defines the fixed set of actions and events, each keyed by a string value; fromValue turns a
 * string back into an entry.
 */
package app.browser

enum class WebAction(val value: String) {

    ACTION_OPEN_FINES_REGISTRATION("action_open_fines"),

    ACTION_OPEN_TAXES_REGISTRATION("action_open_taxes"),

    ACTION_OPEN_MAIN("action_open_main"),

    ACTION_NEXT_SCREEN("action_next_screen"),

    EVENT_LOADED("event_loaded"),

    UNKNOWN("");

    companion object {
        /**
         * Scans the entries in declaration order; null or any string that matches no value yields
         * UNKNOWN, never null.
         */
        fun fromValue(value: String?) =
                values()
                        .firstOrNull { it.value == value } ?: UNKNOWN
    }
}
