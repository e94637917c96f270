/*
 * Gives typed, final access to the views of the settings_layout layout. Both inflate overloads
 * inflate that layout without attaching it, attach it by hand only when asked, and pass the root
 * to bind. bind looks up each required child by id in a fixed order inside a labelled block. The
 * first absent child breaks out and is reported as a NullPointerException naming its resource, so
 * an instance is built only when every lookup succeeds. The root itself is never looked up: it is
 * cast to ConstraintLayout and stored both as rootView and as settingsLayout.
 */
package ru.belvalio.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belvalio.commonui.R;

/**
 * Holds the views of the settings_layout layout; once built by bind, every field is non-null.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ConstraintLayout controlPageButton;

  @NonNull
  public final ImageView controlPageButtonIc;

  @NonNull
  public final TextView controlPageButtonTxt;

  @NonNull
  public final ConstraintLayout exitPageButton;

  @NonNull
  public final ConstraintLayout graphicPageButton;

  @NonNull
  public final ImageView graphicPageButtonIc;

  @NonNull
  public final TextView graphicPageButtonTxt;

  @NonNull
  public final ConstraintLayout mainPageButton;

  @NonNull
  public final ImageView mainPageButtonIc;

  @NonNull
  public final TextView mainPageButtonTxt;

  @NonNull
  public final ConstraintLayout mainSettingsPage;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final TextView resetSettingsButton;

  @NonNull
  public final ImageView saveButton;

  /**
   * Unlike the other public fields, this one is not found by id. It is the root view itself, the
   * same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final RecyclerView settingsRc;

  @NonNull
  public final ConstraintLayout soundPageButton;

  @NonNull
  public final ImageView soundPageButtonIc;

  @NonNull
  public final TextView soundPageButtonTxt;

  /**
   * Private, so bind is the only way to build one. Many parameters share a type (eight
   * ConstraintLayouts, seven TextViews, five ImageViews), so arguments swapped in the call from
   * bind would still compile but bind the wrong views; keep that call in this parameter order.
   */
  private SettingsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backButton,
      @NonNull ConstraintLayout controlPageButton, @NonNull ImageView controlPageButtonIc,
      @NonNull TextView controlPageButtonTxt, @NonNull ConstraintLayout exitPageButton,
      @NonNull ConstraintLayout graphicPageButton, @NonNull ImageView graphicPageButtonIc,
      @NonNull TextView graphicPageButtonTxt, @NonNull ConstraintLayout mainPageButton,
      @NonNull ImageView mainPageButtonIc, @NonNull TextView mainPageButtonTxt,
      @NonNull ConstraintLayout mainSettingsPage, @NonNull TextView pageName,
      @NonNull TextView resetSettingsButton, @NonNull ImageView saveButton,
      @NonNull ConstraintLayout settingsLayout, @NonNull RecyclerView settingsRc,
      @NonNull ConstraintLayout soundPageButton, @NonNull ImageView soundPageButtonIc,
      @NonNull TextView soundPageButtonTxt) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.controlPageButton = controlPageButton;
    this.controlPageButtonIc = controlPageButtonIc;
    this.controlPageButtonTxt = controlPageButtonTxt;
    this.exitPageButton = exitPageButton;
    this.graphicPageButton = graphicPageButton;
    this.graphicPageButtonIc = graphicPageButtonIc;
    this.graphicPageButtonTxt = graphicPageButtonTxt;
    this.mainPageButton = mainPageButton;
    this.mainPageButtonIc = mainPageButtonIc;
    this.mainPageButtonTxt = mainPageButtonTxt;
    this.mainSettingsPage = mainSettingsPage;
    this.pageName = pageName;
    this.resetSettingsButton = resetSettingsButton;
    this.saveButton = saveButton;
    this.settingsLayout = settingsLayout;
    this.settingsRc = settingsRc;
    this.soundPageButton = soundPageButton;
    this.soundPageButtonIc = soundPageButtonIc;
    this.soundPageButtonTxt = soundPageButtonTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and the root's layout_ attributes have no container to be
   * resolved against; the caller adds the returned root itself.
   */
  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, while parent still supplies the layout params. Attaching happens on the next line
    // instead, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a required child is already inside parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Binds an already inflated settings_layout hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it is the id that failed, which is all
    // the error path needs.
    int id;
    // Every check breaks out of this labelled block on null, so only a run where all lookups
    // succeed reaches the return at its end; falling out of the block always means a view is
    // missing.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches rootView's children and their subtrees and gives null when none
      // matches. The result is cast to the variable's type, so a view of another class under this
      // id fails with ClassCastException rather than the missing-id error.
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.control_page_button;
      ConstraintLayout controlPageButton = ViewBindings.findChildViewById(rootView, id);
      if (controlPageButton == null) {
        break missingId;
      }

      id = R.id.control_page_button_ic;
      ImageView controlPageButtonIc = ViewBindings.findChildViewById(rootView, id);
      if (controlPageButtonIc == null) {
        break missingId;
      }

      id = R.id.control_page_button_txt;
      TextView controlPageButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (controlPageButtonTxt == null) {
        break missingId;
      }

      id = R.id.exit_page_button;
      ConstraintLayout exitPageButton = ViewBindings.findChildViewById(rootView, id);
      if (exitPageButton == null) {
        break missingId;
      }

      id = R.id.graphic_page_button;
      ConstraintLayout graphicPageButton = ViewBindings.findChildViewById(rootView, id);
      if (graphicPageButton == null) {
        break missingId;
      }

      id = R.id.graphic_page_button_ic;
      ImageView graphicPageButtonIc = ViewBindings.findChildViewById(rootView, id);
      if (graphicPageButtonIc == null) {
        break missingId;
      }

      id = R.id.graphic_page_button_txt;
      TextView graphicPageButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (graphicPageButtonTxt == null) {
        break missingId;
      }

      id = R.id.main_page_button;
      ConstraintLayout mainPageButton = ViewBindings.findChildViewById(rootView, id);
      if (mainPageButton == null) {
        break missingId;
      }

      id = R.id.main_page_button_ic;
      ImageView mainPageButtonIc = ViewBindings.findChildViewById(rootView, id);
      if (mainPageButtonIc == null) {
        break missingId;
      }

      id = R.id.main_page_button_txt;
      TextView mainPageButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainPageButtonTxt == null) {
        break missingId;
      }

      id = R.id.main_settings_page;
      ConstraintLayout mainSettingsPage = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsPage == null) {
        break missingId;
      }

      id = R.id.page_name;
      TextView pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.reset_settings_button;
      TextView resetSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetSettingsButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, and only after back_button through save_button were
      // found. A root that is not a ConstraintLayout throws ClassCastException here, but a missing
      // earlier child is reported first. For example, a FrameLayout root with every child present
      // fails here, not at the NullPointerException below.
      ConstraintLayout settingsLayout = (ConstraintLayout) rootView;

      id = R.id.settings_rc;
      RecyclerView settingsRc = ViewBindings.findChildViewById(rootView, id);
      if (settingsRc == null) {
        break missingId;
      }

      id = R.id.sound_page_button;
      ConstraintLayout soundPageButton = ViewBindings.findChildViewById(rootView, id);
      if (soundPageButton == null) {
        break missingId;
      }

      id = R.id.sound_page_button_ic;
      ImageView soundPageButtonIc = ViewBindings.findChildViewById(rootView, id);
      if (soundPageButtonIc == null) {
        break missingId;
      }

      id = R.id.sound_page_button_txt;
      TextView soundPageButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (soundPageButtonTxt == null) {
        break missingId;
      }

      return new SettingsLayoutBinding((ConstraintLayout) rootView, backButton, controlPageButton,
      controlPageButtonIc, controlPageButtonTxt, exitPageButton, graphicPageButton,
      graphicPageButtonIc, graphicPageButtonTxt, mainPageButton, mainPageButtonIc,
      mainPageButtonTxt, mainSettingsPage, pageName, resetSettingsButton, saveButton,
      settingsLayout, settingsRc, soundPageButton, soundPageButtonIc, soundPageButtonTxt);
    }
    // getResourceName gives the full name of the failed id in package:id/entry form; for example,
    // a missing settings_rc gives a message ending in id/settings_rc. Because lookups run in a
    // fixed order, when several views are missing only the first one in that order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
