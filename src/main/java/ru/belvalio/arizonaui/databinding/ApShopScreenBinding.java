/*
 * Gives typed access to the close button, item list and balance text of the ap_shop_screen layout.
 * inflate creates the layout and passes it to bind. bind finds the three children by id and throws
 * an exception naming the first one that is absent. The root of the layout must be a
 * ConstraintLayout.
 */
package ru.belvalio.arizonaui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belvalio.arizonaui.R;

/**
 * Holds the views of the ap_shop_screen layout; once built by bind, every field is non-null.
 */
public final class ApShopScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeShopButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView shopBalance;

  /**
   * closeShopButton and shopBalance are both TextViews, so the call in bind must pass them in
   * exactly this order.
   */
  private ApShopScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeShopButton, @NonNull RecyclerView recycler,
      @NonNull TextView shopBalance) {
    this.rootView = rootView;
    this.closeShopButton = closeShopButton;
    this.recycler = recycler;
    this.shopBalance = shopBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApShopScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApShopScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.ap_shop_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated ap_shop_screen hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static ApShopScreenBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the exception below names the child that was missing.
    int id;
    missingId: {
      id = R.id.close_shop_button;
      // Children are looked up among the descendants of rootView, in alphabetical order of their
      // field names.
      TextView closeShopButton = ViewBindings.findChildViewById(rootView, id);
      if (closeShopButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shop_balance;
      TextView shopBalance = ViewBindings.findChildViewById(rootView, id);
      if (shopBalance == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root other than a ConstraintLayout throws
      // ClassCastException here.
      return new ApShopScreenBinding((ConstraintLayout) rootView, closeShopButton, recycler,
      shopBalance);
    }
    // getResourceName returns the package-qualified name, for example one ending in
    // id/shop_balance when that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
