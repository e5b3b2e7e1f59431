/*
 * Binds the row_chose_design layout, a RelativeLayout root with one SimpleDraweeView for the
 * design image. Inflating always runs through bind, which fails at once if img_design is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;

public final class RowChoseDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgDesign;

  private RowChoseDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgDesign) {
    this.rootView = rootView;
    this.imgDesign = imgDesign;
  }

  /**
   * Typed as RelativeLayout, narrowing the ViewBinding return type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChoseDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChoseDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the row root; attaching, if asked for, is done
    // separately by addView.
    View root = inflater.inflate(R.layout.row_chose_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChoseDesignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the only id that can reach the exception is R.id.img_design.
    missingId: {
      id = R.id.img_design;
      SimpleDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new RowChoseDesignBinding((RelativeLayout) rootView, imgDesign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
