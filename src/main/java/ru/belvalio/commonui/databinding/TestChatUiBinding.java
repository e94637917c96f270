/*
 * Wraps the chat screen's layout and keeps a typed reference to each of its views. The static
 * inflate methods create the view tree from R.layout.test_chat_ui and pass its root to bind. bind
 * looks up every required child by id in a fixed order and fails on the first one it cannot find.
 * Only bind creates instances, and after that a binding just holds the references it was given.
 */
package ru.belvalio.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belvalio.commonui.R;

/**
 * Every public field is final and set once, so a binding stays tied to the one view tree it was
 * built from. If the screen is inflated again, a new binding is needed.
 */
public final class TestChatUiBinding implements ViewBinding {
  /**
   * This is the same object as chat, but it is kept private and returned through getRoot, which
   * satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView binderButton;

  /**
   * Holds the root layout itself, not a child view, so chat == getRoot() for every binding.
   */
  @NonNull
  public final ConstraintLayout chat;

  @NonNull
  public final ConstraintLayout chatContainer;

  @NonNull
  public final TextView chatType;

  @NonNull
  public final AppCompatImageView downButton;

  @NonNull
  public final Guideline downChatLine;

  @NonNull
  public final AppCompatImageView enterMessage;

  @NonNull
  public final EditText inputZone;

  @NonNull
  public final Guideline leftChatLine;

  @NonNull
  public final AppCompatImageView nonrpButton;

  @NonNull
  public final Guideline rightChatLine;

  @NonNull
  public final AppCompatImageView rpButton;

  @NonNull
  public final AppCompatImageView selectButton;

  @NonNull
  public final AppCompatImageView sendButton;

  @NonNull
  public final AppCompatImageView slash;

  @NonNull
  public final AppCompatImageView upButton;

  @NonNull
  public final Guideline upChatLine;

  /**
   * The constructor stores the views without checking them, because bind has already confirmed
   * that each one is non-null before it calls this.
   */
  private TestChatUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView binderButton, @NonNull ConstraintLayout chat,
      @NonNull ConstraintLayout chatContainer, @NonNull TextView chatType,
      @NonNull AppCompatImageView downButton, @NonNull Guideline downChatLine,
      @NonNull AppCompatImageView enterMessage, @NonNull EditText inputZone,
      @NonNull Guideline leftChatLine, @NonNull AppCompatImageView nonrpButton,
      @NonNull Guideline rightChatLine, @NonNull AppCompatImageView rpButton,
      @NonNull AppCompatImageView selectButton, @NonNull AppCompatImageView sendButton,
      @NonNull AppCompatImageView slash, @NonNull AppCompatImageView upButton,
      @NonNull Guideline upChatLine) {
    this.rootView = rootView;
    this.binderButton = binderButton;
    this.chat = chat;
    this.chatContainer = chatContainer;
    this.chatType = chatType;
    this.downButton = downButton;
    this.downChatLine = downChatLine;
    this.enterMessage = enterMessage;
    this.inputZone = inputZone;
    this.leftChatLine = leftChatLine;
    this.nonrpButton = nonrpButton;
    this.rightChatLine = rightChatLine;
    this.rpButton = rpButton;
    this.selectButton = selectButton;
    this.sendButton = sendButton;
    this.slash = slash;
    this.upButton = upButton;
    this.upChatLine = upChatLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestChatUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params are not resolved against any container,
    // and the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestChatUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, and attaching is done by hand
    // afterwards. With true, inflate would return the parent instead of the layout's own root, and
    // bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.test_chat_ui, parent, false);
    // When attachToParent is true, parent must be non-null, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestChatUiBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code. Because id is
    // assigned just before each lookup, it always holds the id of the view that was not found.
    missingId: {
      id = R.id.binder_button;
      AppCompatImageView binderButton = ViewBindings.findChildViewById(rootView, id);
      if (binderButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because ViewBindings.findChildViewById searches
      // below the given view and not the view itself. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException before any child is checked.
      ConstraintLayout chat = (ConstraintLayout) rootView;

      id = R.id.chat_container;
      ConstraintLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.chat_type;
      TextView chatType = ViewBindings.findChildViewById(rootView, id);
      if (chatType == null) {
        break missingId;
      }

      id = R.id.down_button;
      AppCompatImageView downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.down_chat_line;
      Guideline downChatLine = ViewBindings.findChildViewById(rootView, id);
      if (downChatLine == null) {
        break missingId;
      }

      id = R.id.enter_message;
      AppCompatImageView enterMessage = ViewBindings.findChildViewById(rootView, id);
      if (enterMessage == null) {
        break missingId;
      }

      id = R.id.input_zone;
      EditText inputZone = ViewBindings.findChildViewById(rootView, id);
      if (inputZone == null) {
        break missingId;
      }

      id = R.id.left_chat_line;
      Guideline leftChatLine = ViewBindings.findChildViewById(rootView, id);
      if (leftChatLine == null) {
        break missingId;
      }

      id = R.id.nonrp_button;
      AppCompatImageView nonrpButton = ViewBindings.findChildViewById(rootView, id);
      if (nonrpButton == null) {
        break missingId;
      }

      id = R.id.right_chat_line;
      Guideline rightChatLine = ViewBindings.findChildViewById(rootView, id);
      if (rightChatLine == null) {
        break missingId;
      }

      id = R.id.rp_button;
      AppCompatImageView rpButton = ViewBindings.findChildViewById(rootView, id);
      if (rpButton == null) {
        break missingId;
      }

      id = R.id.select_button;
      AppCompatImageView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.slash;
      AppCompatImageView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.up_button;
      AppCompatImageView upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.up_chat_line;
      Guideline upChatLine = ViewBindings.findChildViewById(rootView, id);
      if (upChatLine == null) {
        break missingId;
      }

      // The cast is reached only after all sixteen child lookups succeed, so every argument is
      // non-null. The same root object fills both rootView and chat.
      return new TestChatUiBinding((ConstraintLayout) rootView, binderButton, chat, chatContainer,
          chatType, downButton, downChatLine, enterMessage, inputZone, leftChatLine, nonrpButton,
          rightChatLine, rpButton, selectButton, sendButton, slash, upButton, upChatLine);
    }
    // For example, if binder_button and chat_container are found but chat_type is missing, id is
    // R.id.chat_type. getResourceName then returns a name of the form package:id/chat_type, and
    // this name is added to the exception message. Views later in the order are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
