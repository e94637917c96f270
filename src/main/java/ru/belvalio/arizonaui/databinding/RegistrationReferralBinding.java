/*
 * Gives typed access to the views of the registration_referral layout. Both inflate overloads
 * build the view tree and pass it to bind, and callers holding a tree that is already inflated can
 * call bind directly. bind looks up eight required children by id in a fixed order and calls the
 * private constructor only once all of them are found. getRoot and the registrationReferral field
 * return the same ConstraintLayout object.
 */
package ru.belvalio.arizonaui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belvalio.arizonaui.R;

/**
 * Holds the views of the registration_referral layout; once built by bind, every field is non-null.
 */
public final class RegistrationReferralBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the very view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled with the root itself rather than from a child lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout registrationReferral;

  @NonNull
  public final TextView registrationReferralButton;

  @NonNull
  public final TextView registrationReferralExistButton;

  @NonNull
  public final LinearLayout registrationReferralFriendUsername;

  @NonNull
  public final ImageView registrationReferralFriendUsernameArrow;

  @NonNull
  public final EditText registrationReferralFriendUsernamePlaceholder;

  @NonNull
  public final TextView registrationReferralInfoDescription;

  @NonNull
  public final FrameLayout registrationReferralSelectorContainer;

  @NonNull
  public final TextView registrationReferralSelectorPlaceholder;

  private RegistrationReferralBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout registrationReferral, @NonNull TextView registrationReferralButton,
      @NonNull TextView registrationReferralExistButton,
      @NonNull LinearLayout registrationReferralFriendUsername,
      @NonNull ImageView registrationReferralFriendUsernameArrow,
      @NonNull EditText registrationReferralFriendUsernamePlaceholder,
      @NonNull TextView registrationReferralInfoDescription,
      @NonNull FrameLayout registrationReferralSelectorContainer,
      @NonNull TextView registrationReferralSelectorPlaceholder) {
    // Only assigns, with no checks; the non-null guarantee rests on bind, the one caller of this
    // private constructor.
    this.rootView = rootView;
    this.registrationReferral = registrationReferral;
    this.registrationReferralButton = registrationReferralButton;
    this.registrationReferralExistButton = registrationReferralExistButton;
    this.registrationReferralFriendUsername = registrationReferralFriendUsername;
    this.registrationReferralFriendUsernameArrow = registrationReferralFriendUsernameArrow;
    this.registrationReferralFriendUsernamePlaceholder = registrationReferralFriendUsernamePlaceholder;
    this.registrationReferralInfoDescription = registrationReferralInfoDescription;
    this.registrationReferralSelectorContainer = registrationReferralSelectorContainer;
    this.registrationReferralSelectorPlaceholder = registrationReferralSelectorPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and not the
    // parent, while still using parent to build the root's LayoutParams; bind needs that root.
    View root = inflater.inflate(R.layout.registration_referral, parent, false);
    // Attaching needs a parent: attachToParent true with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated registration_referral hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static RegistrationReferralBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the block it holds the id of the view that
    // was not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout registrationReferral = (ConstraintLayout) rootView;

      id = R.id.registration_referral_button;
      // findChildViewById searches below the root but skips the root itself. The first lookup that
      // returns null ends the block, so only that one id is reported.
      TextView registrationReferralButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralButton == null) {
        break missingId;
      }

      id = R.id.registration_referral_exist_button;
      TextView registrationReferralExistButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralExistButton == null) {
        break missingId;
      }

      id = R.id.registration_referral_friend_username;
      LinearLayout registrationReferralFriendUsername = ViewBindings.findChildViewById(rootView,
      id);
      if (registrationReferralFriendUsername == null) {
        break missingId;
      }

      id = R.id.registration_referral_friend_username_arrow;
      ImageView registrationReferralFriendUsernameArrow = ViewBindings.findChildViewById(rootView,
      id);
      if (registrationReferralFriendUsernameArrow == null) {
        break missingId;
      }

      id = R.id.registration_referral_friend_username_placeholder;
      EditText registrationReferralFriendUsernamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralFriendUsernamePlaceholder == null) {
        break missingId;
      }

      id = R.id.registration_referral_info_description;
      TextView registrationReferralInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralInfoDescription == null) {
        break missingId;
      }

      id = R.id.registration_referral_selector_container;
      FrameLayout registrationReferralSelectorContainer = ViewBindings.findChildViewById(rootView,
      id);
      if (registrationReferralSelectorContainer == null) {
        break missingId;
      }

      id = R.id.registration_referral_selector_placeholder;
      TextView registrationReferralSelectorPlaceholder = ViewBindings.findChildViewById(rootView,
      id);
      if (registrationReferralSelectorPlaceholder == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is passed twice, as rootView and
      // as registrationReferral.
      return new RegistrationReferralBinding((ConstraintLayout) rootView, registrationReferral,
      registrationReferralButton, registrationReferralExistButton,
      registrationReferralFriendUsername, registrationReferralFriendUsernameArrow,
      registrationReferralFriendUsernamePlaceholder, registrationReferralInfoDescription,
      registrationReferralSelectorContainer, registrationReferralSelectorPlaceholder);
    }
    // Converts the numeric id to its package:type/entry name. For example, a layout without the
    // info description view gives a message that ends in
    // id/registration_referral_info_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
