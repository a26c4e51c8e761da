/*
 * The only way to get an instance is the static bind, since the constructor is private; bind casts
 * the given view and stores it in both fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binds R.layout.layout_toolbar_title, whose root is the toolbar itself, so root and toolbarTitle
 * are the same view.
 */
public final class LayoutToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarTitle;

  private LayoutToolbarTitleBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarTitle) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarTitleBinding bind(@NonNull View rootView) {
    // A null view from a Java caller fails here with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view that is not a Toolbar throws ClassCastException here.
    Toolbar toolbarTitle = (Toolbar) rootView;
    return new LayoutToolbarTitleBinding(toolbarTitle, toolbarTitle);
  }
}
