/*
 * Gives typed access to the five child views of the ap_shop_item layout. inflate creates the
 * layout and hands it to bind. bind looks up each child by id and builds the binding only if all
 * five are found. The root of the layout must be a LinearLayout.
 */
package ru.belvalio.arizonaui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belvalio.arizonaui.R;

/**
 * Holds the views of the ap_shop_item layout; once built by bind, every field is non-null.
 */
public final class ApShopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final FrameLayout group;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  /**
   * The arguments are positional and three of them are TextViews, so swapping two of those would
   * still compile but wire the wrong views.
   */
  private ApShopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView buyButton,
      @NonNull FrameLayout group, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemPrice) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.group = group;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for its layout params, while attaching is left to the next step; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ap_shop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated ap_shop_item hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static ApShopItemBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently, so after a break it names the first missing child in
    // lookup order.
    int id;
    missingId: {
      id = R.id.buy_button;
      // Searches the descendants of rootView for the id and returns null if none of them has it.
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.group;
      FrameLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new ApShopItemBinding((LinearLayout) rootView, buyButton, group, itemImage, itemName,
      itemPrice);
    }
    // Example: a layout without item_price arrives here with id equal to R.id.item_price, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
