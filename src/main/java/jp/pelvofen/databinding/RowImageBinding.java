/*
 * Binds the row_image layout: a RelativeLayout root with six required children, namely two
 * RelativeLayouts, an AppCompatImageView, a Fresco SimpleDraweeView and two TextViews. Both
 * inflate overloads finish in bind, which checks the children in the order btn_remove, icon_video,
 * img_image, progress, txt_error_message, txt_retry. That order decides which id is reported when
 * several are missing, because the lookup stops at the first gap.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;

public final class RowImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnRemove;

  @NonNull
  public final AppCompatImageView iconVideo;

  /**
   * The image view class from the Fresco drawee library, so images are set through that library's
   * API rather than plain ImageView setters.
   */
  @NonNull
  public final SimpleDraweeView imgImage;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final TextView txtErrorMessage;

  @NonNull
  public final TextView txtRetry;

  private RowImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnRemove,
      @NonNull AppCompatImageView iconVideo, @NonNull SimpleDraweeView imgImage,
      @NonNull RelativeLayout progress, @NonNull TextView txtErrorMessage,
      @NonNull TextView txtRetry) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.iconVideo = iconVideo;
    this.imgImage = imgImage;
    this.progress = progress;
    this.txtErrorMessage = txtErrorMessage;
    this.txtRetry = txtRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Example: when both img_image and txt_retry are absent, only img_image is reported, since the
    // block is left at the first null and the later lookups never run.
    missingId: {
      id = R.id.btn_remove;
      RelativeLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.icon_video;
      // A child with this id but of an incompatible class fails the cast at this assignment with
      // ClassCastException, not on the missing-view path.
      AppCompatImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img_image;
      SimpleDraweeView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_retry;
      TextView txtRetry = ViewBindings.findChildViewById(rootView, id);
      if (txtRetry == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws.
      return new RowImageBinding((RelativeLayout) rootView, btnRemove, iconVideo, imgImage, progress,
          txtErrorMessage, txtRetry);
    }
    // Turns the last id tried into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
