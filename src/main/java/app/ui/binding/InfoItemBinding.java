/*
 * Binds an info item view rooted in a FrameLayout. The view carries both the real content (icon,
 * top-right icon, title, subtitle, action button) and a set of placeholder image views plus a
 * ShimmerFrameLayout loader. Only bind is offered, so the caller must already hold the inflated
 * item and pass its root. bind resolves all fourteen children, including three ConstraintLayout
 * Barrier helpers, and returns them together or throws naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.rostaxes.android.R;

public final class InfoItemBinding implements ViewBinding {
  /**
   * The root is declared as a FrameLayout, so bind's cast requires the item's outermost view to be
   * a FrameLayout or a subclass of it.
   */
  private final FrameLayout rootView;

  /**
   * Barrier fields are layout helpers rather than visible content, yet bind treats them as
   * required, so removing one from the layout makes bind throw.
   */
  public final Barrier barrierBtnAction;

  public final Barrier barrierIcon;

  public final Barrier barrierTitle;

  public final AppCompatButton btnAction;

  /**
   * The placeholder image views stand alongside the real views. Both sets are required at once, so
   * a layout that drops either set fails in bind.
   */
  public final ImageView ivAmountPlaceholder;

  public final ImageView ivButtonPlaceholder;

  public final ImageView ivIcon;

  public final ImageView ivIconPlaceholder;

  public final ImageView ivIconTopRight;

  public final ImageView ivSubtitlePlaceholder;

  public final ImageView ivTitlePlaceholder;

  /**
   * The shimmer container is found like any other child. Lookups use findViewById on the root's
   * children, so placeholders are found by their own IDs at any depth below the root, inside this
   * container or not.
   */
  public final ShimmerFrameLayout sflInfoItemLoader;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  private InfoItemBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrierBtnAction,
      @NonNull Barrier barrierIcon, @NonNull Barrier barrierTitle,
      @NonNull AppCompatButton btnAction, @NonNull ImageView ivAmountPlaceholder,
      @NonNull ImageView ivButtonPlaceholder, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconPlaceholder, @NonNull ImageView ivIconTopRight,
      @NonNull ImageView ivSubtitlePlaceholder, @NonNull ImageView ivTitlePlaceholder,
      @NonNull ShimmerFrameLayout sflInfoItemLoader, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrierBtnAction = barrierBtnAction;
    this.barrierIcon = barrierIcon;
    this.barrierTitle = barrierTitle;
    this.btnAction = btnAction;
    this.ivAmountPlaceholder = ivAmountPlaceholder;
    this.ivButtonPlaceholder = ivButtonPlaceholder;
    this.ivIcon = ivIcon;
    this.ivIconPlaceholder = ivIconPlaceholder;
    this.ivIconTopRight = ivIconTopRight;
    this.ivSubtitlePlaceholder = ivSubtitlePlaceholder;
    this.ivTitlePlaceholder = ivTitlePlaceholder;
    this.sflInfoItemLoader = sflInfoItemLoader;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read only on failure. With thirteen views present and
    // tvTitle absent, the checks run through to the last one, break, and the message reports
    // tvTitle's resource name.
    int id;
    missingId: {
      id = R.id.barrierBtnAction;
      Barrier barrierBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (barrierBtnAction == null) {
        break missingId;
      }

      id = R.id.barrierIcon;
      Barrier barrierIcon = ViewBindings.findChildViewById(rootView, id);
      if (barrierIcon == null) {
        break missingId;
      }

      id = R.id.barrierTitle;
      Barrier barrierTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitle == null) {
        break missingId;
      }

      id = R.id.btnAction;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivAmountPlaceholder;
      ImageView ivAmountPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivAmountPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivButtonPlaceholder;
      ImageView ivButtonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconPlaceholder;
      ImageView ivIconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivIconTopRight;
      ImageView ivIconTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTopRight == null) {
        break missingId;
      }

      id = R.id.ivSubtitlePlaceholder;
      ImageView ivSubtitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitlePlaceholder == null) {
        break missingId;
      }

      id = R.id.ivTitlePlaceholder;
      ImageView ivTitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlePlaceholder == null) {
        break missingId;
      }

      id = R.id.sflInfoItemLoader;
      ShimmerFrameLayout sflInfoItemLoader = ViewBindings.findChildViewById(rootView, id);
      if (sflInfoItemLoader == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups succeed, so every field of the returned
      // binding is non-null.
      return new InfoItemBinding((FrameLayout) rootView, barrierBtnAction, barrierIcon,
          barrierTitle, btnAction, ivAmountPlaceholder, ivButtonPlaceholder, ivIcon,
          ivIconPlaceholder, ivIconTopRight, ivSubtitlePlaceholder, ivTitlePlaceholder,
          sflInfoItemLoader, tvSubtitle, tvTitle);
    }
    // getResourceName converts the int ID to its full type-and-entry name for a readable message.
    // It throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
