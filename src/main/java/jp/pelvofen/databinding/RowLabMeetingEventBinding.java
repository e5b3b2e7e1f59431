/*
 * Binds the row_lab_meeting_event layout, a RelativeLayout root, to typed fields for an image, the
 * imageNotImage card, an image container, date and name text views, and a nested binding for an
 * included loading layout. The inflate overloads create the root and hand it to bind. bind looks
 * up each required child in a fixed order and throws on the first one it cannot find. The included
 * layout is not stored as a plain view. bind wraps it in a LayoutLoadingBinding, so its own
 * children are reached through includeLayoutLoading.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowLabMeetingEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView image;

  @NonNull
  public final CardView imageNotImage;

  /**
   * Wraps the view found under include_layout_loading instead of holding it directly. Its children
   * are reached through this nested binding's fields.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textName;

  private RowLabMeetingEventBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView image, @NonNull CardView imageNotImage,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RelativeLayout layoutImage,
      @NonNull TextView textDate, @NonNull TextView textName) {
    this.rootView = rootView;
    this.image = image;
    this.imageNotImage = imageNotImage;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutImage = layoutImage;
    this.textDate = textDate;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLabMeetingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLabMeetingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is added to parent only when attachToParent is set. A true
    // flag with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.row_lab_meeting_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLabMeetingEventBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id is reassigned before every lookup, so after a break it still names the child that failed.
    // Lookups run top to bottom, so only the earliest missing id is reported.
    missingId: {
      id = R.id.image;
      NBImageDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_not_image;
      CardView imageNotImage = ViewBindings.findChildViewById(rootView, id);
      if (imageNotImage == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      // Fetched as a plain View because the included root's type is left to
      // LayoutLoadingBinding.bind.
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The nested bind runs before layout_image, text_date and text_name are searched. Any
      // exception it throws leaves this method before those later ids can be checked or reported
      // here.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new RowLabMeetingEventBinding((RelativeLayout) rootView, image, imageNotImage,
          binding_includeLayoutLoading, layoutImage, textDate, textName);
    }
    // Converts the stored id into its resource name, such as package:id/text_name, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
