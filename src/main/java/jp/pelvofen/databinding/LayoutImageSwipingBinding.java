/*
 * Gives typed access to the layout_image_swiping layout: an NBIndicatorView, a RecyclerView and an
 * AppCompatTextView under a RelativeLayout root. Both inflate overloads end in bind, and bind also
 * works on a view inflated elsewhere. bind checks the three children in a fixed order and either
 * returns a binding holding all of them or throws for the first one it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBIndicatorView;

public final class LayoutImageSwipingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBIndicatorView indicator;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView txtDetail;

  private LayoutImageSwipingBinding(@NonNull RelativeLayout rootView,
      @NonNull NBIndicatorView indicator, @NonNull RecyclerView recyclerview,
      @NonNull AppCompatTextView txtDetail) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerview = recyclerview;
    this.txtDetail = txtDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageSwipingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageSwipingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_swiping, parent, false);
    // attachToParent true with a null parent fails on this call, so callers that attach must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageSwipingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before each lookup, so the error path reports the first absent id in
      // this order. For example, if recyclerview and txt_detail are both missing, only
      // recyclerview is named.
      id = R.id.indicator;
      NBIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_detail;
      AppCompatTextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all three children were found, and not the missing-view
      // exception.
      return new LayoutImageSwipingBinding((RelativeLayout) rootView, indicator, recyclerview,
          txtDetail);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
