/*
 * Binds the row_salon_detail_header layout: two image views plus an included sub-layout, which is
 * exposed as its own binding object rather than a raw view. inflate creates the tree and hands it
 * to bind; bind looks each child up, wraps the include, and only then constructs the holder with
 * final fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconAwards;

  @NonNull
  public final ImageView iconBadgeFujigel;

  @NonNull
  public final LayoutImageSwipingBinding includeLayoutImageSwiping;

  private RowSalonDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconAwards, @NonNull ImageView iconBadgeFujigel,
      @NonNull LayoutImageSwipingBinding includeLayoutImageSwiping) {
    this.rootView = rootView;
    this.iconAwards = iconAwards;
    this.iconBadgeFujigel = iconBadgeFujigel;
    this.includeLayoutImageSwiping = includeLayoutImageSwiping;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view the layout root, which bind requires;
   * the optional addView afterwards attaches it, and needs a non-null parent.
   */
  @NonNull
  public static RowSalonDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.icon_awards;
      ImageView iconAwards = ViewBindings.findChildViewById(rootView, id);
      if (iconAwards == null) {
        break missingId;
      }

      id = R.id.icon_badge_fujigel;
      ImageView iconBadgeFujigel = ViewBindings.findChildViewById(rootView, id);
      if (iconBadgeFujigel == null) {
        break missingId;
      }

      id = R.id.include_layout_image_swiping;
      // The include is fetched as a plain View, so only its presence is checked here; its inner
      // structure is left to the nested binding.
      View includeLayoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutImageSwiping == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null; the header binding
      // keeps the resulting object as includeLayoutImageSwiping.
      LayoutImageSwipingBinding binding_includeLayoutImageSwiping = LayoutImageSwipingBinding.bind(includeLayoutImageSwiping);

      return new RowSalonDetailHeaderBinding((RelativeLayout) rootView, iconAwards,
          iconBadgeFujigel, binding_includeLayoutImageSwiping);
    }
    // id names whichever of the three lookups failed first; a missing icon_awards is reported even
    // if the later children are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
