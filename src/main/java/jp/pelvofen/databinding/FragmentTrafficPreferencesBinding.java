/*
 * Gives typed, null-checked access to the views of the fragment_traffic_preferences layout. Either
 * inflate overload produces the root and hands it to bind, and callers holding an existing root
 * can call bind directly. bind looks up six descendant views by id and stops at the first one
 * missing. The resulting object keeps the root and those views in final fields, so it points at
 * the tree as it was when bound for as long as it is held.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class FragmentTrafficPreferencesBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than the plain View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat switchImageQuality;

  @NonNull
  public final SwitchCompat switchVideoAutoPlay;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtImageQuality;

  @NonNull
  public final LinearLayout viewContainer;

  @NonNull
  public final LinearLayout viewContainerVideo;

  private FragmentTrafficPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat switchImageQuality, @NonNull SwitchCompat switchVideoAutoPlay,
      @NonNull Toolbar toolBar, @NonNull TextView txtImageQuality,
      @NonNull LinearLayout viewContainer, @NonNull LinearLayout viewContainerVideo) {
    this.rootView = rootView;
    this.switchImageQuality = switchImageQuality;
    this.switchVideoAutoPlay = switchVideoAutoPlay;
    this.toolBar = toolBar;
    this.txtImageQuality = txtImageQuality;
    this.viewContainer = viewContainer;
    this.viewContainerVideo = viewContainerVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrafficPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no layout params from a container; use the
    // three-argument overload when the root will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrafficPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching
    // stays false here and is done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_traffic_preferences, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrafficPreferencesBinding bind(@NonNull View rootView) {
    // id holds the view that failed to bind when the block is left early.
    int id;
    // Lookups run in the order written, and the first null leaves the block with id still naming
    // that view. If both tool_bar and view_container are absent, only tool_bar is reported because
    // it is checked first.
    missingId: {
      id = R.id.switch_image_quality;
      SwitchCompat switchImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (switchImageQuality == null) {
        break missingId;
      }

      id = R.id.switch_video_auto_play;
      SwitchCompat switchVideoAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (switchVideoAutoPlay == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_image_quality;
      TextView txtImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (txtImageQuality == null) {
        break missingId;
      }

      id = R.id.view_container;
      LinearLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_container_video;
      LinearLayout viewContainerVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerVideo == null) {
        break missingId;
      }

      // The root is cast only after all six views are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new FragmentTrafficPreferencesBinding((RelativeLayout) rootView, switchImageQuality,
          switchVideoAutoPlay, toolBar, txtImageQuality, viewContainer, viewContainerVideo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message points at the layout entry instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
