/*
 * Wraps the include_salon_detail_header layout and exposes its bookmark button, bookmarked count,
 * headline, name and container layouts as typed final fields. inflate inflates the layout
 * unattached, optionally adds it to a parent, then delegates to bind. bind looks each child up by
 * ID in a fixed order and throws on the first one it cannot find. The root RelativeLayout doubles
 * as the salon-info layout.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class IncludeSalonDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnBookmark;

  @NonNull
  public final RelativeLayout layoutBookmark;

  @NonNull
  public final RelativeLayout layoutName;

  /**
   * Not looked up as a child: bind stores the root view here, the same instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutSalonInfo;

  @NonNull
  public final TextView txtBookmarkedCount;

  @NonNull
  public final TextView txtHeadline;

  @NonNull
  public final TextView txtName;

  private IncludeSalonDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnBookmark, @NonNull RelativeLayout layoutBookmark,
      @NonNull RelativeLayout layoutName, @NonNull RelativeLayout layoutSalonInfo,
      @NonNull TextView txtBookmarkedCount, @NonNull TextView txtHeadline,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.layoutBookmark = layoutBookmark;
    this.layoutName = layoutName;
    this.layoutSalonInfo = layoutSalonInfo;
    this.txtBookmarkedCount = txtBookmarkedCount;
    this.txtHeadline = txtHeadline;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSalonDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the tree
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSalonDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent, which bind
    // requires; attaching is done afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.include_salon_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSalonDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as btn_bookmark, layout_bookmark, layout_name, txt_bookmarked_count,
    // txt_headline, txt_name. For example, if both layout_name and txt_name are missing, only
    // layout_name is reported, because the break happens at the first null.
    missingId: {
      id = R.id.btn_bookmark;
      NbButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.layout_bookmark;
      RelativeLayout layoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmark == null) {
        break missingId;
      }

      id = R.id.layout_name;
      RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      // The root itself is this layout, so no lookup is made; a root that is not a RelativeLayout
      // throws ClassCastException here, before the later lookups.
      RelativeLayout layoutSalonInfo = (RelativeLayout) rootView;

      id = R.id.txt_bookmarked_count;
      TextView txtBookmarkedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkedCount == null) {
        break missingId;
      }

      id = R.id.txt_headline;
      TextView txtHeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtHeadline == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as layoutSalonInfo, so both fields refer to one
      // view.
      return new IncludeSalonDetailHeaderBinding((RelativeLayout) rootView, btnBookmark,
          layoutBookmark, layoutName, layoutSalonInfo, txtBookmarkedCount, txtHeadline, txtName);
    }
    // Reports the failing ID by resource name, so the exception message names the absent view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
