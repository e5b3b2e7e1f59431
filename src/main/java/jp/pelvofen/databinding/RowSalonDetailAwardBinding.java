/*
 * Wraps the row_salon_detail_award layout, a RelativeLayout root containing a LinearLayoutCompat,
 * a LinearLayout and a title TextView. bind looks up layout_container, main_container and
 * txt_title in that order. It throws naming the first one absent.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonDetailAwardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * layoutContainer and mainContainer are separate views of different types, LinearLayoutCompat
   * and LinearLayout, so code that fills one does not touch the other.
   */
  @NonNull
  public final LinearLayoutCompat layoutContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView txtTitle;

  private RowSalonDetailAwardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat layoutContainer, @NonNull LinearLayout mainContainer,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.mainContainer = mainContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonDetailAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view and from returning parent. The optional
    // addView below then attaches the row root itself.
    View root = inflater.inflate(R.layout.row_salon_detail_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailAwardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Each id is assigned just before its lookup. If the loop breaks at main_container, the
      // message names main_container and txt_title is never checked.
      id = R.id.layout_container;
      // If the view with this id is a plain LinearLayout rather than a LinearLayoutCompat, the
      // typed assignment throws a ClassCastException instead of taking the missing-view branch.
      LinearLayoutCompat layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the last step. It only matters once every child lookup has
      // passed.
      return new RowSalonDetailAwardBinding((RelativeLayout) rootView, layoutContainer,
          mainContainer, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
