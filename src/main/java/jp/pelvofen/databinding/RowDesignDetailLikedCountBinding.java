/*
 * Binds the row_design_detail_liked_count layout: a RelativeLayout root with one AppCompatTextView
 * found by id. inflate builds the layout and passes it to bind, which returns the binding or
 * throws a NullPointerException naming txt_liked_count when that view is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignDetailLikedCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView txtLikedCount;

  private RowDesignDetailLikedCountBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView txtLikedCount) {
    this.rootView = rootView;
    this.txtLikedCount = txtLikedCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailLikedCountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached, and its XML layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailLikedCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_design_detail_liked_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailLikedCountBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    // With a single lookup there is one exit before the constructor, so the only id ever reported
    // is txt_liked_count.
    missingId: {
      id = R.id.txt_liked_count;
      AppCompatTextView txtLikedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikedCount == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new RowDesignDetailLikedCountBinding((RelativeLayout) rootView, txtLikedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
