/*
 * Binds the row_large_photo layout, a RelativeLayout root with three FrameLayout children: a main
 * one and two subsidiary ones. The inflate overloads build the root and pass it to bind. bind
 * finds img_main, img_sub1 and img_sub2 in that order and throws naming the first id that is
 * absent. Each reference is final and fixed at construction.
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

import jp.pelvofen.R;

public final class RowLargePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imgMain;

  @NonNull
  public final FrameLayout imgSub1;

  @NonNull
  public final FrameLayout imgSub2;

  private RowLargePhotoBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout imgMain,
      @NonNull FrameLayout imgSub1, @NonNull FrameLayout imgSub2) {
    this.rootView = rootView;
    this.imgMain = imgMain;
    this.imgSub1 = imgSub1;
    this.imgSub2 = imgSub2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLargePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLargePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the root joins parent only through the addView below when
    // attachToParent is true. A true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.row_large_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLargePhotoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // For example, with img_main present and img_sub1 missing, id holds R.id.img_sub1 at the
    // break, and img_sub2 is never searched.
    missingId: {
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

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new RowLargePhotoBinding((RelativeLayout) rootView, imgMain, imgSub1, imgSub2);
    }
    // The resource name, of the form package:id/img_sub1, makes the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
