package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * A view binding class for the row_talk_system_message.xml layout file.
 */
public final class RowTalkSystemMessageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /** The text view. Refer to the row_talk_system_message.xml layout file for its parent view. */
  public final TextView txtMessage;

  /** The text view. Refer to the row_talk_system_message.xml layout file for its parent view. */
  public final TextView txtTime;

  private RowTalkSystemMessageBinding(RelativeLayout rootView, TextView txtMessage, TextView txtTime) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
    this.txtTime = txtTime;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowTalkSystemMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTalkSystemMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the row as the view passed to bind.
    // attachToParent true needs a non-null parent.
    View view = inflater.inflate(R.layout.row_talk_system_message, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowTalkSystemMessageBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // txt_message is checked before txt_time, and only the first one missing is reported by ID.
    missingId: {
      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type is reported as ClassCastException, not as a
      // missing view.
      return new RowTalkSystemMessageBinding((RelativeLayout) rootView, txtMessage, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
