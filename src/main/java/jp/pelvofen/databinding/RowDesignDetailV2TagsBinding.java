/*
 * Binds the row_design_detail_v2_tags layout: a RelativeLayout root holding a LinearLayout, a
 * TextView and a FlexboxLayout from the flexbox library. Both inflate overloads end in bind. bind
 * looks up layout_container, txt_tag_category and txt_tags in that order and throws on the first
 * one that is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

public final class RowDesignDetailV2TagsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView txtTagCategory;

  /**
   * This field is a FlexboxLayout container, so the view with ID txt_tags must be of that type.
   */
  @NonNull
  public final FlexboxLayout txtTags;

  private RowDesignDetailV2TagsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutContainer, @NonNull TextView txtTagCategory,
      @NonNull FlexboxLayout txtTags) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.txtTagCategory = txtTagCategory;
    this.txtTags = txtTags;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2TagsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2TagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. addView below does that, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.row_design_detail_v2_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2TagsBinding bind(@NonNull View rootView) {
    int id;
    // id is set ahead of each lookup, so on a break it names the first view that was missing.
    missingId: {
      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.txt_tag_category;
      TextView txtTagCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtTagCategory == null) {
        break missingId;
      }

      id = R.id.txt_tags;
      // If the txt_tags view is not a FlexboxLayout, this assignment throws ClassCastException
      // rather than reaching the null check.
      FlexboxLayout txtTags = ViewBindings.findChildViewById(rootView, id);
      if (txtTags == null) {
        break missingId;
      }

      // Reached only when all three views are present. The root must be a RelativeLayout for the
      // cast.
      return new RowDesignDetailV2TagsBinding((RelativeLayout) rootView, layoutContainer,
          txtTagCategory, txtTags);
    }
    // Example: with txt_tag_category absent, id holds R.id.txt_tag_category, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
