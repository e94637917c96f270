/*
 * Gives typed access to the views of the game_pass_screen_2022 layout. These are four award image
 * and label pairs, the pass and close buttons, the quest panel, the rating lists, the tab bar and
 * the award list. inflate creates the layout and hands it to bind. bind looks up each child by id,
 * in alphabetical order of the field names, and returns a binding only when every lookup succeeds.
 * The first child that is not found stops the lookups and raises NullPointerException naming it.
 * The root itself is bound twice, as rootView and as gp2022Root.
 */
package ru.belvalio.arizonaui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.belvalio.arizonaui.R;

/**
 * Holds the views of the game_pass_screen_2022 layout; once built by bind, every field is non-null.
 */
public final class GamePassScreen2022Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as gp2022Root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * award1Img through award4Label form four image and label pairs, numbered by their ids award1 to
   * award4.
   */
  @NonNull
  public final ImageView award1Img;

  @NonNull
  public final TextView award1Label;

  @NonNull
  public final ImageView award2Img;

  @NonNull
  public final TextView award2Label;

  @NonNull
  public final ImageView award3Img;

  @NonNull
  public final TextView award3Label;

  @NonNull
  public final ImageView award4Img;

  @NonNull
  public final TextView award4Label;

  /**
   * buyGoldPassButton and buyStandardPassButton are TextViews, unlike goldPassButton, which is an
   * ImageView; each of the three has its own id.
   */
  @NonNull
  public final TextView buyGoldPassButton;

  @NonNull
  public final TextView buyStandardPassButton;

  /**
   * changeQuestButton, closeMainPassButton and completeQuestButton are TextViews; in the lookup
   * order their ids fall between the buy buttons and gold_pass_button.
   */
  @NonNull
  public final TextView changeQuestButton;

  @NonNull
  public final TextView closeMainPassButton;

  @NonNull
  public final TextView completeQuestButton;

  @NonNull
  public final ImageView goldPassButton;

  /**
   * Not looked up: bind assigns the root view itself, so the layout must have a ConstraintLayout
   * root for both this field and rootView.
   */
  @NonNull
  public final ConstraintLayout gp2022Root;

  /**
   * imageView19 and imageView6 are bound by those exact ids; bind fails if either id is renamed in
   * the layout.
   */
  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * questCompletePercent, questDescription, questImage, questProgress and questTitle are each
   * found by id anywhere under the root, whether or not they sit inside questViewGroup.
   */
  @NonNull
  public final TextView questCompletePercent;

  @NonNull
  public final TextView questDescription;

  @NonNull
  public final ImageView questImage;

  @NonNull
  public final TextView questProgress;

  @NonNull
  public final TextView questTitle;

  /**
   * questViewGroup and ratingGroup are typed as LinearLayout, so changing either to another group
   * type in the layout makes its lookup fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout questViewGroup;

  @NonNull
  public final LinearLayout ratingGroup;

  /**
   * Three RecyclerViews are bound: ratingRecycler, recycler and serversRatingRecycler. None of
   * them shows rows until it is given an adapter.
   */
  @NonNull
  public final RecyclerView ratingRecycler;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView serversRatingRecycler;

  /**
   * TabLayout comes from the Material Components library, so the layout and this binding both
   * depend on it.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView taskUnavailableGroup;

  /**
   * Every argument is positional and many share a type, such as the eight award views or the
   * ImageView and RecyclerView fields. The call in bind must list them in exactly this order, or
   * views are silently swapped.
   */
  private GamePassScreen2022Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView award1Img, @NonNull TextView award1Label, @NonNull ImageView award2Img,
      @NonNull TextView award2Label, @NonNull ImageView award3Img, @NonNull TextView award3Label,
      @NonNull ImageView award4Img, @NonNull TextView award4Label,
      @NonNull TextView buyGoldPassButton, @NonNull TextView buyStandardPassButton,
      @NonNull TextView changeQuestButton, @NonNull TextView closeMainPassButton,
      @NonNull TextView completeQuestButton, @NonNull ImageView goldPassButton,
      @NonNull ConstraintLayout gp2022Root, @NonNull ImageView imageView19,
      @NonNull ImageView imageView6, @NonNull ProgressBar progressBar,
      @NonNull TextView questCompletePercent, @NonNull TextView questDescription,
      @NonNull ImageView questImage, @NonNull TextView questProgress, @NonNull TextView questTitle,
      @NonNull LinearLayout questViewGroup, @NonNull LinearLayout ratingGroup,
      @NonNull RecyclerView ratingRecycler, @NonNull RecyclerView recycler,
      @NonNull RecyclerView serversRatingRecycler, @NonNull TabLayout tabLayout,
      @NonNull TextView taskUnavailableGroup) {
    this.rootView = rootView;
    this.award1Img = award1Img;
    this.award1Label = award1Label;
    this.award2Img = award2Img;
    this.award2Label = award2Label;
    this.award3Img = award3Img;
    this.award3Label = award3Label;
    this.award4Img = award4Img;
    this.award4Label = award4Label;
    this.buyGoldPassButton = buyGoldPassButton;
    this.buyStandardPassButton = buyStandardPassButton;
    this.changeQuestButton = changeQuestButton;
    this.closeMainPassButton = closeMainPassButton;
    this.completeQuestButton = completeQuestButton;
    this.goldPassButton = goldPassButton;
    this.gp2022Root = gp2022Root;
    this.imageView19 = imageView19;
    this.imageView6 = imageView6;
    this.progressBar = progressBar;
    this.questCompletePercent = questCompletePercent;
    this.questDescription = questDescription;
    this.questImage = questImage;
    this.questProgress = questProgress;
    this.questTitle = questTitle;
    this.questViewGroup = questViewGroup;
    this.ratingGroup = ratingGroup;
    this.ratingRecycler = ratingRecycler;
    this.recycler = recycler;
    this.serversRatingRecycler = serversRatingRecycler;
    this.tabLayout = tabLayout;
    this.taskUnavailableGroup = taskUnavailableGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePassScreen2022Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePassScreen2022Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for its layout params but not attached, then added by hand when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.game_pass_screen_2022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated game_pass_screen_2022 hierarchy; throws rather than returning a partial
   * binding if any required child is absent.
   */
  @NonNull
  public static GamePassScreen2022Binding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null the exception names that id.
    int id;
    // Leaving this block with break skips the constructor and goes straight to the exception; the
    // block cannot fall through, because it ends in return.
    missingId: {
      id = R.id.award1_img;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      ImageView award1Img = ViewBindings.findChildViewById(rootView, id);
      if (award1Img == null) {
        break missingId;
      }

      id = R.id.award1_label;
      TextView award1Label = ViewBindings.findChildViewById(rootView, id);
      if (award1Label == null) {
        break missingId;
      }

      id = R.id.award2_img;
      ImageView award2Img = ViewBindings.findChildViewById(rootView, id);
      if (award2Img == null) {
        break missingId;
      }

      id = R.id.award2_label;
      TextView award2Label = ViewBindings.findChildViewById(rootView, id);
      if (award2Label == null) {
        break missingId;
      }

      id = R.id.award3_img;
      ImageView award3Img = ViewBindings.findChildViewById(rootView, id);
      if (award3Img == null) {
        break missingId;
      }

      id = R.id.award3_label;
      TextView award3Label = ViewBindings.findChildViewById(rootView, id);
      if (award3Label == null) {
        break missingId;
      }

      id = R.id.award4_img;
      ImageView award4Img = ViewBindings.findChildViewById(rootView, id);
      if (award4Img == null) {
        break missingId;
      }

      id = R.id.award4_label;
      TextView award4Label = ViewBindings.findChildViewById(rootView, id);
      if (award4Label == null) {
        break missingId;
      }

      id = R.id.buy_gold_pass_button;
      TextView buyGoldPassButton = ViewBindings.findChildViewById(rootView, id);
      if (buyGoldPassButton == null) {
        break missingId;
      }

      id = R.id.buy_standard_pass_button;
      TextView buyStandardPassButton = ViewBindings.findChildViewById(rootView, id);
      if (buyStandardPassButton == null) {
        break missingId;
      }

      id = R.id.change_quest_button;
      TextView changeQuestButton = ViewBindings.findChildViewById(rootView, id);
      if (changeQuestButton == null) {
        break missingId;
      }

      id = R.id.close_main_pass_button;
      TextView closeMainPassButton = ViewBindings.findChildViewById(rootView, id);
      if (closeMainPassButton == null) {
        break missingId;
      }

      id = R.id.complete_quest_button;
      TextView completeQuestButton = ViewBindings.findChildViewById(rootView, id);
      if (completeQuestButton == null) {
        break missingId;
      }

      id = R.id.gold_pass_button;
      ImageView goldPassButton = ViewBindings.findChildViewById(rootView, id);
      if (goldPassButton == null) {
        break missingId;
      }

      // gp2022Root needs no lookup and leaves id unchanged, so a failure in a later lookup still
      // reports that later id.
      ConstraintLayout gp2022Root = (ConstraintLayout) rootView;

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quest_complete_percent;
      TextView questCompletePercent = ViewBindings.findChildViewById(rootView, id);
      if (questCompletePercent == null) {
        break missingId;
      }

      id = R.id.quest_description;
      TextView questDescription = ViewBindings.findChildViewById(rootView, id);
      if (questDescription == null) {
        break missingId;
      }

      id = R.id.quest_image;
      ImageView questImage = ViewBindings.findChildViewById(rootView, id);
      if (questImage == null) {
        break missingId;
      }

      id = R.id.quest_progress;
      TextView questProgress = ViewBindings.findChildViewById(rootView, id);
      if (questProgress == null) {
        break missingId;
      }

      id = R.id.quest_title;
      TextView questTitle = ViewBindings.findChildViewById(rootView, id);
      if (questTitle == null) {
        break missingId;
      }

      id = R.id.quest_view_group;
      LinearLayout questViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (questViewGroup == null) {
        break missingId;
      }

      id = R.id.rating_group;
      LinearLayout ratingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingGroup == null) {
        break missingId;
      }

      id = R.id.rating_recycler;
      RecyclerView ratingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecycler == null) {
        break missingId;
      }

      // ApShopScreenBinding also has a field named recycler; each binding looks up the id only
      // within its own root.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.servers_rating_recycler;
      RecyclerView serversRatingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (serversRatingRecycler == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.task_unavailable_group;
      TextView taskUnavailableGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskUnavailableGroup == null) {
        break missingId;
      }

      // Reached only when all twenty-nine looked-up children were found; the root cast throws
      // ClassCastException if the root of the layout is not a ConstraintLayout.
      return new GamePassScreen2022Binding((ConstraintLayout) rootView, award1Img, award1Label,
      award2Img, award2Label, award3Img, award3Label, award4Img, award4Label, buyGoldPassButton,
      buyStandardPassButton, changeQuestButton, closeMainPassButton, completeQuestButton,
      goldPassButton, gp2022Root, imageView19, imageView6, progressBar, questCompletePercent,
      questDescription, questImage, questProgress, questTitle, questViewGroup, ratingGroup,
      ratingRecycler, recycler, serversRatingRecycler, tabLayout, taskUnavailableGroup);
    }
    // Example: a layout without task_unavailable_group passes every earlier lookup, then breaks
    // with id set to R.id.task_unavailable_group, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than a partial result returned, so callers of inflate and
    // bind never receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
