/*
 * Binds the row_profile_detail_introduction layout, exposing its two TextViews, btnMore and
 * txtIntroduction, as typed fields under a RelativeLayout root. Both inflate methods end in bind,
 * which looks up the two children and throws on the first one that is absent.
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

public final class RowProfileDetailIntroductionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView txtIntroduction;

  private RowProfileDetailIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnMore, @NonNull TextView txtIntroduction) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.txtIntroduction = txtIntroduction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileDetailIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDetailIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attachment is left to the check below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_profile_detail_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDetailIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // btn_more is checked before txt_introduction, so if both are missing the exception names
    // btn_more.
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.txt_introduction;
      TextView txtIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroduction == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new RowProfileDetailIntroductionBinding((RelativeLayout) rootView, btnMore,
          txtIntroduction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
