/*
 * Gives typed access to the views of the setting_item layout, whose root is a LinearLayout. Both
 * inflate overloads build the tree and pass it to bind. bind resolves twenty required children by
 * id, each one below the root, and only when all of them are present does it cast the root and
 * call the private constructor. The layout holds views for link text, a selector group of four
 * frames with labels, a slider, a switch, and a text with back and forward views, and every one of
 * them must exist for bind to succeed.
 */
package ru.belvalio.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import ru.belvalio.commonui.R;

/**
 * Holds the views of the setting_item layout; once built by bind, every field is non-null.
 */
public final class SettingItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike every other field, it comes from no id lookup, because it is the
   * view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView linkTextSetting;

  @NonNull
  public final LinearLayout linkTextSettingContainer;

  @NonNull
  public final LinearLayout selectorSettingGroup;

  @NonNull
  public final TextView settingName;

  /**
   * Each of the four selector frames 1, 15, 25 and 30 has a matching Txt TextView; the fields are
   * ordered by name as text, which places settingSelector15Txt before settingSelector1Txt.
   */
  @NonNull
  public final FrameLayout settingSelector1;

  @NonNull
  public final FrameLayout settingSelector15;

  @NonNull
  public final TextView settingSelector15Txt;

  @NonNull
  public final TextView settingSelector1Txt;

  @NonNull
  public final FrameLayout settingSelector25;

  @NonNull
  public final TextView settingSelector25Txt;

  @NonNull
  public final FrameLayout settingSelector30;

  @NonNull
  public final TextView settingSelector30Txt;

  @NonNull
  public final Slider sliderSetting;

  @NonNull
  public final LinearLayout sliderSettingContainer;

  @NonNull
  public final TextView sliderSettingText;

  @NonNull
  public final SwitchCompat switchSetting;

  @NonNull
  public final TextView switchTextSetting;

  @NonNull
  public final TextView switchTextSettingBack;

  @NonNull
  public final LinearLayout switchTextSettingContainer;

  @NonNull
  public final TextView switchTextSettingForward;

  private SettingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView linkTextSetting,
      @NonNull LinearLayout linkTextSettingContainer, @NonNull LinearLayout selectorSettingGroup,
      @NonNull TextView settingName, @NonNull FrameLayout settingSelector1,
      @NonNull FrameLayout settingSelector15, @NonNull TextView settingSelector15Txt,
      @NonNull TextView settingSelector1Txt, @NonNull FrameLayout settingSelector25,
      @NonNull TextView settingSelector25Txt, @NonNull FrameLayout settingSelector30,
      @NonNull TextView settingSelector30Txt, @NonNull Slider sliderSetting,
      @NonNull LinearLayout sliderSettingContainer, @NonNull TextView sliderSettingText,
      @NonNull SwitchCompat switchSetting, @NonNull TextView switchTextSetting,
      @NonNull TextView switchTextSettingBack, @NonNull LinearLayout switchTextSettingContainer,
      @NonNull TextView switchTextSettingForward) {
    // Only assigns; the twenty-one views arrive already checked by bind, the one caller of this
    // private constructor.
    this.rootView = rootView;
    this.linkTextSetting = linkTextSetting;
    this.linkTextSettingContainer = linkTextSettingContainer;
    this.selectorSettingGroup = selectorSettingGroup;
    this.settingName = settingName;
    this.settingSelector1 = settingSelector1;
    this.settingSelector15 = settingSelector15;
    this.settingSelector15Txt = settingSelector15Txt;
    this.settingSelector1Txt = settingSelector1Txt;
    this.settingSelector25 = settingSelector25;
    this.settingSelector25Txt = settingSelector25Txt;
    this.settingSelector30 = settingSelector30;
    this.settingSelector30Txt = settingSelector30Txt;
    this.sliderSetting = sliderSetting;
    this.sliderSettingContainer = sliderSettingContainer;
    this.sliderSettingText = sliderSettingText;
    this.switchSetting = switchSetting;
    this.switchTextSetting = switchTextSetting;
    this.switchTextSettingBack = switchTextSettingBack;
    this.switchTextSettingContainer = switchTextSettingContainer;
    this.switchTextSettingForward = switchTextSettingForward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no LayoutParams and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's own root and not the parent;
    // parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.setting_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated setting_item hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the child that was not found.
    int id;
    missingId: {
      // No root cast happens first here; a root that is not a LinearLayout fails only at the final
      // constructor call, after all twenty lookups have passed.
      id = R.id.link_text_setting;
      TextView linkTextSetting = ViewBindings.findChildViewById(rootView, id);
      if (linkTextSetting == null) {
        break missingId;
      }

      id = R.id.link_text_setting_container;
      LinearLayout linkTextSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkTextSettingContainer == null) {
        break missingId;
      }

      id = R.id.selector_setting_group;
      LinearLayout selectorSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectorSettingGroup == null) {
        break missingId;
      }

      id = R.id.setting_name;
      TextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      // Lookups follow the id names sorted as text, so setting_selector_15 and its label are
      // checked before setting_selector_1_txt. When several views are missing, the earliest one in
      // this order is the only one reported.
      id = R.id.setting_selector_1;
      FrameLayout settingSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector1 == null) {
        break missingId;
      }

      id = R.id.setting_selector_15;
      FrameLayout settingSelector15 = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector15 == null) {
        break missingId;
      }

      id = R.id.setting_selector_15_txt;
      TextView settingSelector15Txt = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector15Txt == null) {
        break missingId;
      }

      id = R.id.setting_selector_1_txt;
      TextView settingSelector1Txt = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector1Txt == null) {
        break missingId;
      }

      id = R.id.setting_selector_25;
      FrameLayout settingSelector25 = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector25 == null) {
        break missingId;
      }

      id = R.id.setting_selector_25_txt;
      TextView settingSelector25Txt = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector25Txt == null) {
        break missingId;
      }

      id = R.id.setting_selector_30;
      FrameLayout settingSelector30 = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector30 == null) {
        break missingId;
      }

      id = R.id.setting_selector_30_txt;
      TextView settingSelector30Txt = ViewBindings.findChildViewById(rootView, id);
      if (settingSelector30Txt == null) {
        break missingId;
      }

      id = R.id.slider_setting;
      // findChildViewById is generic, and its result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException rather than the missing-view
      // error.
      Slider sliderSetting = ViewBindings.findChildViewById(rootView, id);
      if (sliderSetting == null) {
        break missingId;
      }

      id = R.id.slider_setting_container;
      LinearLayout sliderSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderSettingContainer == null) {
        break missingId;
      }

      id = R.id.slider_setting_text;
      TextView sliderSettingText = ViewBindings.findChildViewById(rootView, id);
      if (sliderSettingText == null) {
        break missingId;
      }

      id = R.id.switch_setting;
      SwitchCompat switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      id = R.id.switch_text_setting;
      TextView switchTextSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchTextSetting == null) {
        break missingId;
      }

      id = R.id.switch_text_setting_back;
      TextView switchTextSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (switchTextSettingBack == null) {
        break missingId;
      }

      id = R.id.switch_text_setting_container;
      LinearLayout switchTextSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchTextSettingContainer == null) {
        break missingId;
      }

      id = R.id.switch_text_setting_forward;
      TextView switchTextSettingForward = ViewBindings.findChildViewById(rootView, id);
      if (switchTextSettingForward == null) {
        break missingId;
      }

      // Reached only when none of the twenty lookups returned null; the cast of the root to
      // LinearLayout happens here, last.
      return new SettingItemBinding((LinearLayout) rootView, linkTextSetting,
      linkTextSettingContainer, selectorSettingGroup, settingName, settingSelector1,
      settingSelector15, settingSelector15Txt, settingSelector1Txt, settingSelector25,
      settingSelector25Txt, settingSelector30, settingSelector30Txt, sliderSetting,
      sliderSettingContainer, sliderSettingText, switchSetting, switchTextSetting,
      switchTextSettingBack, switchTextSettingContainer, switchTextSettingForward);
    }
    // Example: a layout without switch_text_setting_forward passes nineteen checks, breaks with id
    // set to that view's id, and produces a message ending in id/switch_text_setting_forward.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException even though nothing was dereferenced, so
    // code that handles a bad layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
