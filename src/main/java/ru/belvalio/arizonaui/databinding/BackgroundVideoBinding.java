/*
 * Gives typed access to the background_video layout, whose only bound view is its root. inflate
 * creates the layout and passes it to bind. The video field and getRoot return the same
 * ConstraintLayout.
 */
package ru.belvalio.arizonaui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belvalio.arizonaui.R;

/**
 * Holds the views of the background_video layout; once built by bind, every field is non-null.
 */
public final class BackgroundVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout video;

  private BackgroundVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.background_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated background_video hierarchy; its root is the video container.
   */
  @NonNull
  public static BackgroundVideoBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this cannot fail because a view is missing; it throws
    // ClassCastException only if the root is not a ConstraintLayout.
    ConstraintLayout video = (ConstraintLayout) rootView;
    return new BackgroundVideoBinding((ConstraintLayout) rootView, video);
  }
}
