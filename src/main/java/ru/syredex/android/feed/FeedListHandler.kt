/*
 * Stores the received promo banners as shown on the presenter first, then emits the same list
 * through promoBannersSubject.
 */
package ru.syredex.android.feed

class FeedListHandler(private val presenter: FeedPresenter) : (List<FeedPromoBuilder.PromoBanner>) -> Unit {
    override fun invoke(banners: List<FeedPromoBuilder.PromoBanner>) {
        presenter.apply {
            saveShownPromoBanners(banners)
            promoBannersSubject.onNext(banners)
        }
    }
}
