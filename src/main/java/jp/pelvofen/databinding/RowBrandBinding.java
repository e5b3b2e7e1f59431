/*
 * Binds the row_brand layout, holding its root FrameLayout and one NBImageDraweeView. Because
 * there is a single required child, bind checks it directly without a labeled block, and both
 * inflate overloads lead to bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowBrandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NBImageDraweeView imgBrand;

  private RowBrandBinding(@NonNull FrameLayout rootView, @NonNull NBImageDraweeView imgBrand) {
    this.rootView = rootView;
    this.imgBrand = imgBrand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent here supplies its layout params, while attaching separately keeps the bound
    // view the row root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBrandBinding bind(@NonNull View rootView) {
    int id = R.id.img_brand;
    NBImageDraweeView imgBrand = ViewBindings.findChildViewById(rootView, id);
    if (imgBrand == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the resource name of img_brand, the only view this binding requires.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, matching getRoot's return type; any other root type throws
    // ClassCastException here.
    return new RowBrandBinding((FrameLayout) rootView, imgBrand);
  }
}
