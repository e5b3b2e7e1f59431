/*
 * Binds row_section2, a RelativeLayout row holding two TextViews, kept as btnAction and
 * txtSection. inflate produces the tree and bind finds both children by ID. The returned holder
 * keeps the same views for its whole lifetime.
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

public final class RowSection2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView txtSection;

  private RowSection2Binding(@NonNull RelativeLayout rootView, @NonNull TextView btnAction,
      @NonNull TextView txtSection) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSection2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not turned into layout params;
    // the container that later adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSection2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_section2, parent, false);
    // parent is dereferenced here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSection2Binding bind(@NonNull View rootView) {
    int id;
    // btn_action is checked before txt_section, and id keeps whichever ID failed so the error path
    // can name it.
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.txt_section;
      TextView txtSection = ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      return new RowSection2Binding((RelativeLayout) rootView, btnAction, txtSection);
    }
    // Converts the failing ID to its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
