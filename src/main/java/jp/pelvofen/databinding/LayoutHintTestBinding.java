/*
 * Gives typed access to the layout_hint_test layout, a RelativeLayout root with one required
 * TextView. Both inflate overloads build the view tree and pass it to bind. bind finds the
 * TextView and returns a binding that holds it with the root, or it throws if the TextView is
 * absent.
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

public final class LayoutHintTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtHintText;

  private LayoutHintTestBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtHintText) {
    this.rootView = rootView;
    this.txtHintText = txtHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHintTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHintTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can build layout params and is told not to attach.
    // Attaching is the separate step below, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_hint_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHintTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before the lookup so that the failure path below can name this id if the
      // lookup returns null.
      id = R.id.txt_hint_text;
      TextView txtHintText = ViewBindings.findChildViewById(rootView, id);
      if (txtHintText == null) {
        break missingId;
      }

      return new LayoutHintTestBinding((RelativeLayout) rootView, txtHintText);
    }
    // This line is reached only through the break, so id holds the id that was not found.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
