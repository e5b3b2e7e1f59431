/*
 * Holds direct references to the views of the row_top_featured_design layout: a more button, a
 * main image slot with four sub slots, article and history areas, several texts and a divider.
 * Either inflate overload builds the tree and passes it to bind. bind performs seventeen lookups
 * in constructor-parameter order. If any lookup returns null it stops and throws with that id's
 * resource name; otherwise it creates the instance. Only bind calls the private constructor, so
 * every public field is non-null.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowTopFeaturedDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnMore;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup; the other fields
   * require their exact classes.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView featureHistoryIcon;

  @NonNull
  public final AppCompatImageView imgArrowRight;

  /**
   * imgMain and imgSub1 to imgSub4 are five independent FrameLayout fields; code that fills them
   * must address each by name.
   */
  @NonNull
  public final FrameLayout imgMain;

  @NonNull
  public final FrameLayout imgSub1;

  @NonNull
  public final FrameLayout imgSub2;

  @NonNull
  public final FrameLayout imgSub3;

  @NonNull
  public final FrameLayout imgSub4;

  @NonNull
  public final FrameLayout layoutArticle;

  @NonNull
  public final AppCompatTextView txtFeatureHistory;

  @NonNull
  public final AppCompatTextView txtFeatureHistoryTags;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtTitle1;

  @NonNull
  public final AppCompatTextView txtTitle2;

  /**
   * Like container and the root, this is a RelativeLayout, so children placed in it take
   * RelativeLayout.LayoutParams.
   */
  @NonNull
  public final RelativeLayout viewHistory;

  /**
   * Private; the eighteen parameters are positional and many share a type, so a reordering here
   * must match the call in bind, or views would be silently swapped between fields.
   */
  private RowTopFeaturedDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnMore, @NonNull RelativeLayout container, @NonNull View divider,
      @NonNull AppCompatImageView featureHistoryIcon, @NonNull AppCompatImageView imgArrowRight,
      @NonNull FrameLayout imgMain, @NonNull FrameLayout imgSub1, @NonNull FrameLayout imgSub2,
      @NonNull FrameLayout imgSub3, @NonNull FrameLayout imgSub4, @NonNull FrameLayout layoutArticle,
      @NonNull AppCompatTextView txtFeatureHistory, @NonNull AppCompatTextView txtFeatureHistoryTags,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtTitle1,
      @NonNull AppCompatTextView txtTitle2, @NonNull RelativeLayout viewHistory) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.container = container;
    this.divider = divider;
    this.featureHistoryIcon = featureHistoryIcon;
    this.imgArrowRight = imgArrowRight;
    this.imgMain = imgMain;
    this.imgSub1 = imgSub1;
    this.imgSub2 = imgSub2;
    this.imgSub3 = imgSub3;
    this.imgSub4 = imgSub4;
    this.layoutArticle = layoutArticle;
    this.txtFeatureHistory = txtFeatureHistory;
    this.txtFeatureHistoryTags = txtFeatureHistoryTags;
    this.txtName = txtName;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.viewHistory = viewHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopFeaturedDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams built from its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopFeaturedDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the return value is the layout root. When attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_top_featured_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopFeaturedDesignBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      id = R.id.btn_more;
      // Each assignment casts the generic lookup result, so a view of the wrong class in the
      // layout throws ClassCastException, not the missing-view exception.
      NbButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feature_history_icon;
      AppCompatImageView featureHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureHistoryIcon == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      AppCompatImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      // The main slot is checked before the four sub slots, in the order 1 to 4. Example: if
      // img_sub3 is absent, id is R.id.img_sub3 at the break, and img_sub4 is never looked up.
      id = R.id.img_main;
      FrameLayout imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.img_sub1;
      FrameLayout imgSub1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub1 == null) {
        break missingId;
      }

      id = R.id.img_sub2;
      FrameLayout imgSub2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub2 == null) {
        break missingId;
      }

      id = R.id.img_sub3;
      FrameLayout imgSub3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub3 == null) {
        break missingId;
      }

      id = R.id.img_sub4;
      FrameLayout imgSub4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub4 == null) {
        break missingId;
      }

      id = R.id.layout_article;
      FrameLayout layoutArticle = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticle == null) {
        break missingId;
      }

      id = R.id.txt_feature_history;
      AppCompatTextView txtFeatureHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtFeatureHistory == null) {
        break missingId;
      }

      id = R.id.txt_feature_history_tags;
      AppCompatTextView txtFeatureHistoryTags = ViewBindings.findChildViewById(rootView, id);
      if (txtFeatureHistoryTags == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_title1;
      AppCompatTextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_title2;
      AppCompatTextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      // Last required lookup; passing it means all seventeen children were found.
      id = R.id.view_history;
      RelativeLayout viewHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewHistory == null) {
        break missingId;
      }

      // The argument order mirrors the constructor; the root must be a RelativeLayout for the cast
      // to succeed.
      return new RowTopFeaturedDesignBinding((RelativeLayout) rootView, btnMore, container, divider,
          featureHistoryIcon, imgArrowRight, imgMain, imgSub1, imgSub2, imgSub3, imgSub4,
          layoutArticle, txtFeatureHistory, txtFeatureHistoryTags, txtName, txtTitle1, txtTitle2,
          viewHistory);
    }
    // Only the first missing id is reported, even if later views are also absent, because the
    // block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
