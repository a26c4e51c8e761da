package app.galmelor.ui

/**
 * The insurer tile appended to the policy attachments while fewer than four are shown; a tap on it
 * opens the insurer's site.
 */
object Insurer
