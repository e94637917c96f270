/*
 * Wraps a fragment_servers view tree so callers get its back layout, tab bar and pager as typed
 * fields. inflate always inflates without attaching, adds the root to the parent itself only when
 * asked, and then hands the root to bind. bind looks up each child by id and throws if any child
 * is missing. The root is kept as the LinearLayout it was given.
 */
package com.evsanix.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanix.game.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_servers layout; once built by bind, every field is non-null.
 */
public final class FragmentServersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentServersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLayout,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root attributes are resolved without parent layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind can run on this root; when attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_servers hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static FragmentServersBinding bind(@NonNull View rootView) {
    int id;
    // Inside the labelled block, a failed lookup breaks out with id still holding that view's id,
    // so the error below names the first missing view.
    missingId: {
      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentServersBinding((LinearLayout) rootView, backLayout, tabs, viewpager);
    }
    // getResourceName gives the full name, in the form package:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
