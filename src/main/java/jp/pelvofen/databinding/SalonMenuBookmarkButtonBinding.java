/*
 * Binds the salon_menu_bookmark_button layout, whose RelativeLayout root is also exposed as
 * btnBookmark. Inside it, a SalonMenuBookmarkIconView is looked up by id. The inflate overloads
 * inflate the layout and hand it to bind. bind casts the root first and then requires the icon,
 * throwing a NullPointerException that names the id if the icon is absent.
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

import jp.pelvofen.R;
import jp.pelvofen.app.view.salon.SalonMenuBookmarkIconView;

public final class SalonMenuBookmarkButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBookmark;

  @NonNull
  public final SalonMenuBookmarkIconView iconBookmark;

  private SalonMenuBookmarkButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBookmark, @NonNull SalonMenuBookmarkIconView iconBookmark) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.iconBookmark = iconBookmark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalonMenuBookmarkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalonMenuBookmarkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.salon_menu_bookmark_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalonMenuBookmarkButtonBinding bind(@NonNull View rootView) {
    // btnBookmark is the root itself, not a child, so it needs no lookup. The cast happens before
    // the labeled block, so a non-RelativeLayout root throws ClassCastException before any id is
    // checked.
    RelativeLayout btnBookmark = (RelativeLayout) rootView;

    int id;
    // Only one id is checked here, so on failure id can only be R.id.icon_bookmark.
    missingId: {
      id = R.id.icon_bookmark;
      SalonMenuBookmarkIconView iconBookmark = ViewBindings.findChildViewById(rootView, id);
      if (iconBookmark == null) {
        break missingId;
      }

      // rootView and btnBookmark are passed as the same object; getRoot() and btnBookmark return
      // one view.
      return new SalonMenuBookmarkButtonBinding((RelativeLayout) rootView, btnBookmark,
          iconBookmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
