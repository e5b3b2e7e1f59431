/*
 * Holds typed references to the required entries of the fragment_to_salon_notification layout: a
 * list, a swipe-refresh container, a spinner and an included empty-state layout. inflate creates
 * the tree and hands it to bind, which looks up the ids under the root in a fixed order. The first
 * id not found ends the search and is reported in a thrown NullPointerException, so a returned
 * binding never holds a null field.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MySwipeRefresh;

public final class FragmentToSalonNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final AppCompatSpinner txtSalon;

  private FragmentToSalonNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull AppCompatSpinner txtSalon) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.txtSalon = txtSalon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToSalonNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToSalonNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Passing attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_to_salon_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToSalonNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing. The
    // include is checked first here, so its absence, or a failure inside EmptyStateBinding.bind,
    // surfaces before any other problem.
    missingId: {
      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      id = R.id.txt_salon;
      AppCompatSpinner txtSalon = ViewBindings.findChildViewById(rootView, id);
      if (txtSalon == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new FragmentToSalonNotificationBinding((RelativeLayout) rootView,
          binding_includeEmptyState, mainList, swipeRefreshMain, txtSalon);
    }
    // For example, with txt_salon absent, the message ends with the full resource name for
    // R.id.txt_salon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
