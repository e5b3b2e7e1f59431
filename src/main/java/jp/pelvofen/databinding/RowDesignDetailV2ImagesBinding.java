/*
 * Wraps the inflated row_design_detail_v2_images layout so callers get typed references to its
 * views instead of looking each one up by ID. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves every required child in a fixed order and then calls the private
 * constructor. The included swiping layout is exposed as its own nested binding. If any view is
 * absent, binding stops with an exception that names it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignDetailV2ImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnArrowLeft;

  @NonNull
  public final RelativeLayout btnArrowRight;

  @NonNull
  public final ImageView imgPr;

  /**
   * Nested binding for the included layout. Its child views are reached through this object, since
   * they are not fields of this class.
   */
  @NonNull
  public final LayoutImageSwipingBinding includeLayoutImageSwiping;

  @NonNull
  public final RelativeLayout layoutPhoto;

  @NonNull
  public final TextView textPr;

  @NonNull
  public final TextView txtPrice;

  private RowDesignDetailV2ImagesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnArrowLeft, @NonNull RelativeLayout btnArrowRight,
      @NonNull ImageView imgPr, @NonNull LayoutImageSwipingBinding includeLayoutImageSwiping,
      @NonNull RelativeLayout layoutPhoto, @NonNull TextView textPr, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.btnArrowLeft = btnArrowLeft;
    this.btnArrowRight = btnArrowRight;
    this.imgPr = imgPr;
    this.includeLayoutImageSwiping = includeLayoutImageSwiping;
    this.layoutPhoto = layoutPhoto;
    this.textPr = textPr;
    this.txtPrice = txtPrice;
  }

  /**
   * Covariant override that returns the root as a LinearLayout, the same type bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2ImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2ImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. addView then attaches it only when asked. If attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_design_detail_v2_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2ImagesBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after any break it still holds the ID of the first
    // view that was not found. Lookups run top to bottom and stop at the first gap.
    missingId: {
      id = R.id.btn_arrow_left;
      RelativeLayout btnArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowLeft == null) {
        break missingId;
      }

      id = R.id.btn_arrow_right;
      RelativeLayout btnArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowRight == null) {
        break missingId;
      }

      id = R.id.img_pr;
      ImageView imgPr = ViewBindings.findChildViewById(rootView, id);
      if (imgPr == null) {
        break missingId;
      }

      id = R.id.include_layout_image_swiping;
      View includeLayoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutImageSwiping == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and throws on its own if the included
      // layout lacks one of its views.
      LayoutImageSwipingBinding binding_includeLayoutImageSwiping = LayoutImageSwipingBinding.bind(includeLayoutImageSwiping);

      id = R.id.layout_photo;
      RelativeLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.text_pr;
      TextView textPr = ViewBindings.findChildViewById(rootView, id);
      if (textPr == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new RowDesignDetailV2ImagesBinding((LinearLayout) rootView, btnArrowLeft,
          btnArrowRight, imgPr, binding_includeLayoutImageSwiping, layoutPhoto, textPr, txtPrice);
    }
    // Example: if btn_arrow_left is found but btn_arrow_right is not, id still equals
    // R.id.btn_arrow_right. The message therefore ends with that ID's full resource name, in the
    // form package:id/btn_arrow_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
