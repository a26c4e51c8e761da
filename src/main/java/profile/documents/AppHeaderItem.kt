/*
 * Carries the one string that AppHeaderHolder puts in its title.
 */
package profile.documents

internal class AppHeaderItem(val title: String)
