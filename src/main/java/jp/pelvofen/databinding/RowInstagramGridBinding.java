/*
 * Binds the row_instagram_grid layout, whose root is a FrameLayout rather than a RelativeLayout.
 * It holds a Fresco SimpleDraweeView for the photo and a RelativeLayout with id lay_uploaded.
 * inflate creates the tree and attaches it only on request; bind finds both children by id and
 * throws naming the first that is missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;

public final class RowInstagramGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivPhoto;

  @NonNull
  public final RelativeLayout layUploaded;

  private RowInstagramGridBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivPhoto, @NonNull RelativeLayout layUploaded) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.layUploaded = layUploaded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInstagramGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInstagramGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the new root layout params from the parent; the
    // explicit addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_instagram_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInstagramGridBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Example: if iv_photo is absent, the break fires at once, lay_uploaded is never looked up,
    // and the error reports iv_photo.
    missingId: {
      id = R.id.iv_photo;
      SimpleDraweeView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.lay_uploaded;
      RelativeLayout layUploaded = ViewBindings.findChildViewById(rootView, id);
      if (layUploaded == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException when the root is any other type.
      return new RowInstagramGridBinding((FrameLayout) rootView, ivPhoto, layUploaded);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
