/*
 * Gives typed access to the views of the fragment_debug_url_select_dialog layout: connect and
 * retry buttons of type NbButton, a RecyclerView and a ProgressBar inside a RelativeLayout root.
 * Callers get an instance through inflate, which defers to bind. bind finds the four children by
 * ID in declaration order and fails fast on the first one that is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentDebugUrlSelectDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnConnect;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final ProgressBar progress;

  private FragmentDebugUrlSelectDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnConnect, @NonNull NbButton btnRetry, @NonNull RecyclerView mainList,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnRetry = btnRetry;
    this.mainList = mainList;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugUrlSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugUrlSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params while attachToParent is held
    // false; the view is added to the parent only in the branch below.
    View root = inflater.inflate(R.layout.fragment_debug_url_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugUrlSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. With
    // btn_retry and progress both missing, the message reports btn_retry.
    missingId: {
      id = R.id.btn_connect;
      NbButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      NbButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; otherwise a ClassCastException is
      // thrown instead of the missing-ID message.
      return new FragmentDebugUrlSelectDialogBinding((RelativeLayout) rootView, btnConnect, btnRetry,
          mainList, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
