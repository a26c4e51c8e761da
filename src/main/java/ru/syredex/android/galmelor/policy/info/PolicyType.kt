/*
 * Maps a string code to a policy kind. Matching is exact, so "RSA" or any unknown code gives
 * OFFER.
 */
package ru.syredex.android.galmelor.policy.info

enum class PolicyType(val value: String) {
    RSA("rsa"), OFFER("offer");

    companion object {
        fun fromValue(value: String): PolicyType {
            return values().firstOrNull { it.value == value } ?: OFFER
        }
    }
}
