/*
 * Binds a card-rooted layout that holds one banner ad view, giving callers typed access to the
 * card and the banner. bind finds the banner below the given root and, if it is absent, throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.rostaxes.android.R;

public final class BannerCardBinding implements ViewBinding {
    private final CardView rootView;
    public final BannerAdView yandexBanner;

    private BannerCardBinding(CardView rootView, BannerAdView yandexBanner) {
        this.rootView = rootView;
        this.yandexBanner = yandexBanner;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * The root must be a CardView. Any other type fails with ClassCastException, and only after
     * the banner lookup has succeeded.
     */
    public static BannerCardBinding bind(View rootView) {
        int id = R.id.yandexBanner;
        BannerAdView bannerAdView = (BannerAdView) ViewBindings.findChildViewById(rootView, R.id.yandexBanner);
        if (bannerAdView != null) {
            return new BannerCardBinding((CardView) rootView, bannerAdView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
