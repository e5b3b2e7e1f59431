/*
 * Binds the row_salon_talk_message layout: a RelativeLayout root with a salon image, salon name,
 * message text, time, unread count, an end container and a nested RecyclerView. inflate creates
 * the tree and passes its root to bind, which resolves the seven children in order and returns a
 * binding only when all are present, otherwise throwing with the first missing id's resource name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowSalonTalkMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgSalon;

  @NonNull
  public final RelativeLayout layoutEnd;

  /**
   * The RecyclerView is exposed as found; this class sets neither an adapter nor a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtSalonName;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtUnreadCount;

  private RowSalonTalkMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgSalon, @NonNull RelativeLayout layoutEnd,
      @NonNull RecyclerView recyclerview, @NonNull TextView txtMessage,
      @NonNull TextView txtSalonName, @NonNull TextView txtTime,
      @NonNull TextView txtUnreadCount) {
    this.rootView = rootView;
    this.imgSalon = imgSalon;
    this.layoutEnd = layoutEnd;
    this.recyclerview = recyclerview;
    this.txtMessage = txtMessage;
    this.txtSalonName = txtSalonName;
    this.txtTime = txtTime;
    this.txtUnreadCount = txtUnreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonTalkMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonTalkMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than the parent, while still using
    // the parent for layout parameters; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.row_salon_talk_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonTalkMessageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path with id still
    // set to the failed lookup.
    missingId: {
      id = R.id.img_salon;
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.layout_end;
      RelativeLayout layoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnd == null) {
        break missingId;
      }

      // The recyclerview id is searched among the root's descendants like the text views, so it
      // may sit at any depth below the root.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_salon_name;
      TextView txtSalonName = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonName == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // txt_unread_count is looked up last, so it is reported missing only when all six earlier
      // views were found.
      id = R.id.txt_unread_count;
      TextView txtUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (txtUnreadCount == null) {
        break missingId;
      }

      return new RowSalonTalkMessageBinding((RelativeLayout) rootView, imgSalon, layoutEnd,
          recyclerview, txtMessage, txtSalonName, txtTime, txtUnreadCount);
    }
    // For example, a missing time view yields a message ending in id/txt_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
