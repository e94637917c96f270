/*
 * Gives typed access to the views of the registration_referral_method layout. Both inflate
 * overloads build the tree and hand it to bind, which resolves seven required children by id and
 * only then calls the private constructor. The root is cast to ConstraintLayout and kept both as
 * rootView and as registrationReferralMethod, so getRoot and that field are one object.
 */
package ru.belvalio.arizonaui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belvalio.arizonaui.R;

/**
 * Holds the views of the registration_referral_method layout; once built by bind,
      every field is non-null.
 */
public final class RegistrationReferralMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as registrationReferralMethod.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout registrationReferralMethod;

  @NonNull
  public final TextView registrationReferralMethodButton;

  @NonNull
  public final TextView registrationReferralMethodExistButton;

  @NonNull
  public final FrameLayout registrationReferralMethodForums;

  @NonNull
  public final FrameLayout registrationReferralMethodFriends;

  @NonNull
  public final TextView registrationReferralMethodFriendsPlaceholder;

  @NonNull
  public final FrameLayout registrationReferralMethodOther;

  @NonNull
  public final FrameLayout registrationReferralMethodSearch;

  private RegistrationReferralMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout registrationReferralMethod,
      @NonNull TextView registrationReferralMethodButton,
      @NonNull TextView registrationReferralMethodExistButton,
      @NonNull FrameLayout registrationReferralMethodForums,
      @NonNull FrameLayout registrationReferralMethodFriends,
      @NonNull TextView registrationReferralMethodFriendsPlaceholder,
      @NonNull FrameLayout registrationReferralMethodOther,
      @NonNull FrameLayout registrationReferralMethodSearch) {
    // Plain assignment with no checks; every argument has already been resolved to a non-null view
    // by bind, the one caller.
    this.rootView = rootView;
    this.registrationReferralMethod = registrationReferralMethod;
    this.registrationReferralMethodButton = registrationReferralMethodButton;
    this.registrationReferralMethodExistButton = registrationReferralMethodExistButton;
    this.registrationReferralMethodForums = registrationReferralMethodForums;
    this.registrationReferralMethodFriends = registrationReferralMethodFriends;
    this.registrationReferralMethodFriendsPlaceholder = registrationReferralMethodFriendsPlaceholder;
    this.registrationReferralMethodOther = registrationReferralMethodOther;
    this.registrationReferralMethodSearch = registrationReferralMethodSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationReferralMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is returned detached, for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationReferralMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent;
    // when attachToParent is true, the addView below does the attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.registration_referral_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated registration_referral_method hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static RegistrationReferralMethodBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id put into the error
    // message.
    int id;
    missingId: {
      // A root of any other class throws ClassCastException here, before any child is searched.
      ConstraintLayout registrationReferralMethod = (ConstraintLayout) rootView;

      id = R.id.registration_referral_method_button;
      // The order decides only the error message. If both this button and the search view are
      // missing, only the button's id is reported, because the first null breaks out of the block.
      TextView registrationReferralMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralMethodButton == null) {
        break missingId;
      }

      id = R.id.registration_referral_method_exist_button;
      TextView registrationReferralMethodExistButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralMethodExistButton == null) {
        break missingId;
      }

      id = R.id.registration_referral_method_forums;
      FrameLayout registrationReferralMethodForums = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralMethodForums == null) {
        break missingId;
      }

      id = R.id.registration_referral_method_friends;
      FrameLayout registrationReferralMethodFriends = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralMethodFriends == null) {
        break missingId;
      }

      id = R.id.registration_referral_method_friends_placeholder;
      TextView registrationReferralMethodFriendsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralMethodFriendsPlaceholder == null) {
        break missingId;
      }

      id = R.id.registration_referral_method_other;
      FrameLayout registrationReferralMethodOther = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralMethodOther == null) {
        break missingId;
      }

      id = R.id.registration_referral_method_search;
      FrameLayout registrationReferralMethodSearch = ViewBindings.findChildViewById(rootView, id);
      if (registrationReferralMethodSearch == null) {
        break missingId;
      }

      // Reached only with all seven children found; the root appears twice in the arguments.
      return new RegistrationReferralMethodBinding((ConstraintLayout) rootView,
      registrationReferralMethod, registrationReferralMethodButton,
      registrationReferralMethodExistButton, registrationReferralMethodForums,
      registrationReferralMethodFriends, registrationReferralMethodFriendsPlaceholder,
      registrationReferralMethodOther, registrationReferralMethodSearch);
    }
    // Gives the full package:type/entry name. For example, when the search view is absent, the
    // NullPointerException message ends in id/registration_referral_method_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
