/*
 * Wraps a view tree that is already inflated, since it offers no inflate, and exposes five
 * placeholder sub-layouts as their own bindings. bind first takes the root as a ConstraintLayout.
 * It then finds each placeholder container by id and binds it with BannerItemLoaderBinding or
 * InfoItemBinding. A missing container raises a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class FakeLoadersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final BannerItemLoaderBinding fakeBannerLoader1;

  @NonNull
  public final BannerItemLoaderBinding fakeBannerLoader2;

  @NonNull
  public final BannerItemLoaderBinding fakeBannerLoader3;

  @NonNull
  public final InfoItemBinding fakeInfoLoader1;

  @NonNull
  public final InfoItemBinding fakeInfoLoader2;

  private FakeLoadersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull BannerItemLoaderBinding fakeBannerLoader1,
      @NonNull BannerItemLoaderBinding fakeBannerLoader2,
      @NonNull BannerItemLoaderBinding fakeBannerLoader3, @NonNull InfoItemBinding fakeInfoLoader1,
      @NonNull InfoItemBinding fakeInfoLoader2) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.fakeBannerLoader1 = fakeBannerLoader1;
    this.fakeBannerLoader2 = fakeBannerLoader2;
    this.fakeBannerLoader3 = fakeBannerLoader3;
    this.fakeInfoLoader1 = fakeInfoLoader1;
    this.fakeInfoLoader2 = fakeInfoLoader2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeLoadersBinding bind(@NonNull View rootView) {
    // Taken from the root before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before a missing child can be reported; the lookups search only below the
    // root, so it could not be found that way.
    ConstraintLayout clContainer = (ConstraintLayout) rootView;
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Three banner placeholders come first, then two info placeholders; in that order, the first
    // absent container's id is left in id.
    missingId: {
      id = R.id.flFakeBannerItemLoader1;
      View flFakeBannerItemLoader1 = ViewBindings.findChildViewById(rootView, id);
      if (flFakeBannerItemLoader1 == null) {
        break missingId;
      }
      // The nested bind checks the placeholder's own children and may throw for them before the
      // later containers are looked up.
      BannerItemLoaderBinding fakeBannerLoader1 = BannerItemLoaderBinding.bind(flFakeBannerItemLoader1);

      id = R.id.flFakeBannerItemLoader2;
      View flFakeBannerItemLoader2 = ViewBindings.findChildViewById(rootView, id);
      if (flFakeBannerItemLoader2 == null) {
        break missingId;
      }
      BannerItemLoaderBinding fakeBannerLoader2 = BannerItemLoaderBinding.bind(flFakeBannerItemLoader2);

      id = R.id.flFakeBannerItemLoader3;
      View flFakeBannerItemLoader3 = ViewBindings.findChildViewById(rootView, id);
      if (flFakeBannerItemLoader3 == null) {
        break missingId;
      }
      BannerItemLoaderBinding fakeBannerLoader3 = BannerItemLoaderBinding.bind(flFakeBannerItemLoader3);

      id = R.id.flFakeInfoItemLoader1;
      View flFakeInfoItemLoader1 = ViewBindings.findChildViewById(rootView, id);
      if (flFakeInfoItemLoader1 == null) {
        break missingId;
      }
      InfoItemBinding fakeInfoLoader1 = InfoItemBinding.bind(flFakeInfoItemLoader1);

      id = R.id.flFakeInfoItemLoader2;
      View flFakeInfoItemLoader2 = ViewBindings.findChildViewById(rootView, id);
      if (flFakeInfoItemLoader2 == null) {
        break missingId;
      }
      InfoItemBinding fakeInfoLoader2 = InfoItemBinding.bind(flFakeInfoItemLoader2);

      // The root is passed both as the root and as clContainer, so the two fields share one view.
      return new FakeLoadersBinding((ConstraintLayout) rootView, clContainer, fakeBannerLoader1,
          fakeBannerLoader2, fakeBannerLoader3, fakeInfoLoader1, fakeInfoLoader2);
    }
    // Gives the exception a resource name instead of an integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
