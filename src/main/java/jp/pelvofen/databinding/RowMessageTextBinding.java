/*
 * Binds the row_message_text layout. It holds direct references to seven plain child views and to
 * three nested bindings for included sub-layouts. inflate builds the tree, optionally attaches it
 * to a parent, and hands the root to bind, which callers may also call on an existing view. bind
 * resolves the ten ids in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names it. Each included view is wrapped by its own binding class's
 * bind as soon as it is found. A failure inside one of those nested binds therefore surfaces
 * before the later ids here are checked.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowMessageTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgUser;

  /**
   * Wraps the include_button_retry child. It is built by ButtonRetryBinding.bind while this object
   * is being bound, so it exists whenever this binding does.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LayoutImageSwipingBinding includeLayoutImageSwiping;

  @NonNull
  public final RowTimeAndReadBinding includeRowTimeAndRead;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final RelativeLayout layoutDesignImage;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtLabel;

  private RowMessageTextBinding(@NonNull RelativeLayout rootView, @NonNull NBImageDraweeView imgUser,
      @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull LayoutImageSwipingBinding includeLayoutImageSwiping,
      @NonNull RowTimeAndReadBinding includeRowTimeAndRead, @NonNull LinearLayout layoutComment,
      @NonNull RelativeLayout layoutDesignImage, @NonNull LinearLayout layoutShare,
      @NonNull ProgressBar progress, @NonNull TextView txtComment, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.imgUser = imgUser;
    this.includeButtonRetry = includeButtonRetry;
    this.includeLayoutImageSwiping = includeLayoutImageSwiping;
    this.includeRowTimeAndRead = includeRowTimeAndRead;
    this.layoutComment = layoutComment;
    this.layoutDesignImage = layoutDesignImage;
    this.layoutShare = layoutShare;
    this.progress = progress;
    this.txtComment = txtComment;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the row root itself and not the
    // parent. The manual addView below does the attaching; it throws a NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.row_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageTextBinding bind(@NonNull View rootView) {
    // id holds the last id looked up. When a lookup returns null and the block is left, id is
    // exactly the missing view's id, which the exception message reports.
    int id;
    // The labelled block acts as a single exit for every missing view: each null check breaks out
    // to the shared error path after the block instead of repeating the throw.
    missingId: {
      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views, because only their root id is known at
      // this level. The matching binding class then resolves their inner views.
      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. If the included layout lacks one of
      // its own required views, that binding's exception is thrown instead of any error for ids
      // later in this method.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.include_layout_image_swiping;
      View includeLayoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutImageSwiping == null) {
        break missingId;
      }
      LayoutImageSwipingBinding binding_includeLayoutImageSwiping = LayoutImageSwipingBinding.bind(includeLayoutImageSwiping);

      id = R.id.include_row_time_and_read;
      View includeRowTimeAndRead = ViewBindings.findChildViewById(rootView, id);
      if (includeRowTimeAndRead == null) {
        break missingId;
      }
      RowTimeAndReadBinding binding_includeRowTimeAndRead = RowTimeAndReadBinding.bind(includeRowTimeAndRead);

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_design_image;
      RelativeLayout layoutDesignImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesignImage == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type throws a
      // ClassCastException even when all ten children exist.
      return new RowMessageTextBinding((RelativeLayout) rootView, imgUser,
          binding_includeButtonRetry, binding_includeLayoutImageSwiping,
          binding_includeRowTimeAndRead, layoutComment, layoutDesignImage, layoutShare, progress,
          txtComment, txtLabel);
    }
    // The local String named missingId does not clash with the block label of the same name,
    // because Java keeps statement labels and variables in separate namespaces. getResourceName
    // returns the name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
