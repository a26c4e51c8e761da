/*
 * Holds the bubble and two text views found under a FrameLayout root, built either by inflating
 * the tooltip layout through inflate or by wrapping an existing tree with bind. inflate always
 * ends in bind, so both paths run the same lookups and raise the same missing-view error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;

import ru.rostaxes.android.R;

/**
 * Holds the views of layout_profile_inn_tooltip: the bubble and its title and message texts.
 */
public final class ProfileInnTooltipBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BubbleLayout blContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ProfileInnTooltipBinding(@NonNull FrameLayout rootView, @NonNull BubbleLayout blContainer,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.blContainer = blContainer;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInnTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply the layout params for the root without
    // adding it; the addView below is the only place it gets attached.
    View root = inflater.inflate(R.layout.layout_profile_inn_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInnTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blContainer;
      BubbleLayout blContainer = ViewBindings.findChildViewById(rootView, id);
      if (blContainer == null) {
        break missingId;
      }
      // The field names differ from the ids: messageText comes from R.id.tvText and titleText from
      // R.id.tvTitle.
      id = R.id.tvText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new ProfileInnTooltipBinding((FrameLayout) rootView, blContainer, messageText, titleText);
    }
    // After a break, id still holds the lookup that failed, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
