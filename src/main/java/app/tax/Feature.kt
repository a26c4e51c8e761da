/*
 * Checks whether the feature store reports feature 531 as present.
 */
package app.tax

import app.review.FeatureStore

fun FeatureStore.isFeatureEnabled(): Boolean {
    return hasFeature(531)
}
