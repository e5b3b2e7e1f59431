/*
 * Collects the views of the activity_video_trimming layout into one object of final fields. The
 * layout holds a custom video view, a range slider, a single-value slider, time labels and several
 * text buttons. inflate builds the view tree from the layout resource and gives its root to bind.
 * bind looks up every required child in a fixed order, turns the included loading layout into a
 * nested binding, and only then calls the private constructor. If any child is absent, the first
 * absent id in that order is reported through a NullPointerException, so callers never receive a
 * partly filled binding.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

import jp.pelvofen.R;
import jp.pelvofen.app.view.photo.NBVideoView;

public final class ActivityVideoTrimmingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final AppCompatTextView btnThumbnail;

  @NonNull
  public final AppCompatTextView btnTrimming;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final ProgressBar progress;

  /**
   * A Material RangeSlider, which keeps a list of values on one track rather than the single value
   * held by sliderThumbnail.
   */
  @NonNull
  public final RangeSlider slider;

  @NonNull
  public final Slider sliderThumbnail;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtEnd;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtStart;

  /**
   * An app-specific view class: the layout element with id video_view must be this type, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final NBVideoView videoView;

  @NonNull
  public final LinearLayout viewTimeControl;

  private ActivityVideoTrimmingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnOk, @NonNull ImageView btnPlay,
      @NonNull AppCompatTextView btnThumbnail, @NonNull AppCompatTextView btnTrimming,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RelativeLayout layoutVideo,
      @NonNull ProgressBar progress, @NonNull RangeSlider slider,
      @NonNull Slider sliderThumbnail, @NonNull Toolbar toolBar, @NonNull TextView txtEnd,
      @NonNull TextView txtMessage, @NonNull TextView txtStart, @NonNull NBVideoView videoView,
      @NonNull LinearLayout viewTimeControl) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPlay = btnPlay;
    this.btnThumbnail = btnThumbnail;
    this.btnTrimming = btnTrimming;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutVideo = layoutVideo;
    this.progress = progress;
    this.slider = slider;
    this.sliderThumbnail = sliderThumbnail;
    this.toolBar = toolBar;
    this.txtEnd = txtEnd;
    this.txtMessage = txtMessage;
    this.txtStart = txtStart;
    this.videoView = videoView;
    this.viewTimeControl = viewTimeControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityVideoTrimmingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTrimmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false stops the
    // inflater from attaching it. The explicit addView below does that instead, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_trimming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTrimmingBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup. When a lookup returns null, the break leaves the
    // labelled block with id still naming that view, and the code after the block builds the error
    // from it.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_thumbnail;
      AppCompatTextView btnThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (btnThumbnail == null) {
        break missingId;
      }

      id = R.id.btn_trimming;
      AppCompatTextView btnTrimming = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimming == null) {
        break missingId;
      }

      // The included layout is found by the id given to its include element. Its root view is
      // passed to LayoutLoadingBinding.bind, so the included layout's own required views are
      // checked before layout_video and the later views.
      View includeLayoutLoading;
      id = R.id.include_layout_loading;
      includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.slider;
      RangeSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_thumbnail;
      Slider sliderThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (sliderThumbnail == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_end;
      TextView txtEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtEnd == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_start;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.video_view;
      NBVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_time_control;
      LinearLayout viewTimeControl = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeControl == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout, the type getRoot
      // returns.
      return new ActivityVideoTrimmingBinding((RelativeLayout) rootView, btnOk, btnPlay,
          btnThumbnail, btnTrimming, binding_includeLayoutLoading, layoutVideo, progress, slider,
          sliderThumbnail, toolBar, txtEnd, txtMessage, txtStart, videoView, viewTimeControl);
    }
    // getResourceName gives the full package:type/entry name; for example, if btn_ok is missing
    // the message ends in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
