/*
 * Binds the salon_request_booking layout to an object holding its LinearLayout root and ten views.
 * One of them is a nested ButtonRetryBinding for an included layout, and layoutSalonRequestBooking
 * is the root itself. The inflate overloads feed bind, which resolves children in the order of the
 * fields. It binds the include as soon as it is found and throws on the first missing id. Fields
 * are final and set once in the private constructor.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class SalonRequestBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnRequest;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Holds a binding object for the included view rather than the view itself. Its own fields reach
   * into the included layout.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final LinearLayout layoutIconsContainer;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayout layoutSalonRequestBooking;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtRequestTitle;

  private SalonRequestBookingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnRequest, @NonNull ImageView imgIcon,
      @NonNull ButtonRetryBinding includeButtonRetry, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutIcons, @NonNull LinearLayout layoutIconsContainer,
      @NonNull LinearLayout layoutSalonRequestBooking, @NonNull ProgressBar progress,
      @NonNull TextView txtCount, @NonNull TextView txtRequestTitle) {
    this.rootView = rootView;
    this.btnRequest = btnRequest;
    this.imgIcon = imgIcon;
    this.includeButtonRetry = includeButtonRetry;
    this.layoutButton = layoutButton;
    this.layoutIcons = layoutIcons;
    this.layoutIconsContainer = layoutIconsContainer;
    this.layoutSalonRequestBooking = layoutSalonRequestBooking;
    this.progress = progress;
    this.txtCount = txtCount;
    this.txtRequestTitle = txtRequestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalonRequestBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalonRequestBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching makes inflate return the root LinearLayout,
    // which bind expects. Attaching is done by addView only when requested.
    View root = inflater.inflate(R.layout.salon_request_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalonRequestBookingBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the shared error path can name it. If, say, btn_request,
    // img_icon and the include are found but layout_button is not, id equals R.id.layout_button
    // when the block exits.
    int id;
    missingId: {
      id = R.id.btn_request;
      RelativeLayout btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      // The include is first found as a plain View by its id, then wrapped below.
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // ButtonRetryBinding.bind runs before the remaining lookups. Any exception it throws
      // propagates out of this method immediately, bypassing the missing-id path for the later
      // views.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_icons_container;
      LinearLayout layoutIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconsContainer == null) {
        break missingId;
      }

      // The root stands in for this field, so no lookup is needed and id is not changed. The cast
      // throws ClassCastException if the root is not a LinearLayout, before progress is searched.
      LinearLayout layoutSalonRequestBooking = (LinearLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_request_title;
      TextView txtRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutSalonRequestBooking, alongside the
      // wrapped include binding.
      return new SalonRequestBookingBinding((LinearLayout) rootView, btnRequest, imgIcon,
          binding_includeButtonRetry, layoutButton, layoutIcons, layoutIconsContainer,
          layoutSalonRequestBooking, progress, txtCount, txtRequestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
