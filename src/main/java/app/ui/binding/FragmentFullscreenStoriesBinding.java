/*
 * Binds the full-screen stories layout. inflate inflates it, and bind finds three required
 * children, then builds the binding with the root used twice, as rootView and as containerLayout.
 * getRoot and containerLayout therefore return the same object, so a change made through one is
 * visible through the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.rostaxes.android.R;
import ru.syredex.android.storiesfullscreen.view.StoriesProgressView;

/**
 * Binding for fragment_fullscreen_stories: the story pager, its segmented progress bar and the
 * loading spinner. The root itself is containerLayout, whose background follows the story colours.
 */
public final class FragmentFullscreenStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same instance as rootView; bind sets it from the root, not through an id lookup.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final StoriesProgressView storiesProgress;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentFullscreenStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ProgressBar pbLoading,
      @NonNull StoriesProgressView storiesProgress, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.pbLoading = pbLoading;
    this.storiesProgress = storiesProgress;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fullscreen_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenStoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order pbLoading, storiesProgress, viewPager, and the first one
      // absent decides the error message.
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.storiesProgress;
      // StoriesProgressView comes from the storiesfullscreen package. A view of another class
      // under this id fails this assignment with ClassCastException.
      StoriesProgressView storiesProgress = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgress == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is the container layout itself.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;
      // Passing the one cast root for both parameters keeps rootView and containerLayout
      // identical. A root that is not a ConstraintLayout has already thrown ClassCastException at
      // the cast above.
      return new FragmentFullscreenStoriesBinding(containerLayout, containerLayout, pbLoading,
          storiesProgress, viewPager);
    }
    // Reached only after a break, with id left at the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
