/*
 * Connects the views of an OldDeviceActivity layout to the activity's fields and forwards their
 * tap and check events to the activity's handler methods. The constructor looks up each view by
 * resource id inside the source view, stores the typed view on the activity where it has a field,
 * and attaches listeners that call back into the activity. unbind undoes this: it nulls the
 * activity's fields, removes every listener the constructor set, and drops this object's own view
 * references. The constructor must run before unbind, and unbind can succeed only once per
 * instance.
 */
package com.welnovio.trans.changedevice.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welnovio.trans.R;

/**
 * Implements butterknife's Unbinder, so whoever holds this object can release all bindings through
 * unbind alone.
 */
public class OldDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats null here as proof the bindings
   * were already released.
   */
  public OldDeviceActivity target;

  /**
   * Kept apart from target.cbImage because unbind nulls the activity fields first and still needs
   * a reference to detach both of this checkbox's listeners.
   */
  public View cbImageView;

  public View cbMusicView;

  public View cbVideoView;

  public View cbSoftView;

  public View tvImageTitleView;

  public View tvMusicTitleView;

  public View tvVideoTitleView;

  public View tvSoftTitleView;

  public View tvImageSizeView;

  public View tvMusicSizeView;

  public View tvVideoSizeView;

  public View tvSoftSizeView;

  /**
   * Views like this one have a click handler but no activity field, so these references are the
   * only way unbind can reach them to remove their listeners.
   */
  public View backView;

  public View backButtonView;

  public View nextView;

  public View selectOverView;

  public View pictureAreaView;

  public View pictureFirstIconView;

  public View pictureSecondIconView;

  public View videoAreaView;

  public View videoFirstIconView;

  public View videoSecondIconView;

  public View musicAreaView;

  public View musicFirstIconView;

  public View musicSecondIconView;

  public View softAreaView;

  public View softFirstIconView;

  public View softSecondIconView;

  /**
   * source is the view tree searched for every id. A lookup throws if its id is not found or the
   * view has the wrong type, and the description string names the field or method that needed it.
   * The lookups run one after another, so a failure part way leaves the earlier fields and
   * listeners already set on the activity.
   */
  public OldDeviceActivity_ViewBinding(final OldDeviceActivity target, View source) {
    // The anonymous listeners below capture the final parameter, not this field, so they would
    // keep calling the activity after unbind nulls the field; that is why unbind must detach each
    // listener explicitly.
    this.target = target;

    // These three views get neither listeners nor references of their own here, so unbind only has
    // to null the activity fields for them.
    target.layoutRequestPremissions = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutRequestPremissions'", ConstraintLayout.class);
    target.cbStorage = Utils.findRequiredViewAsType(source, R.id.cb_storage, "field 'cbStorage'", CheckBox.class);
    target.ivHasStorage = Utils.findRequiredViewAsType(source, R.id.iv_has_storage, "field 'ivHasStorage'", ImageView.class);
    // Scratch variable reused for each lookup; each result is copied into its own field right
    // away, before view is overwritten.
    View view;
    // This checkbox has two listeners. A user tap toggles it, which fires onPicCheckedChanged, and
    // then performs the click that reaches onClick. A setChecked call from code fires only the
    // checked-change callback, so onPicCheckedChanged must handle changes that did not come from a
    // tap.
    view = Utils.findRequiredView(source, R.id.cb_image, "field 'cbImage', method 'onPicCheckedChanged', and method 'onClick'");
    target.cbImage = Utils.castView(view, R.id.cb_image, "field 'cbImage'", CheckBox.class);
    cbImageView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPicCheckedChanged(buttonView, isChecked);
      }
    });
    // DebouncingOnClickListener ignores a click that arrives before the main thread runs the
    // re-enable posted by the previous accepted click. Because that guard is shared by all such
    // listeners, a tap on any bound view can be dropped soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same two-listener pattern as the image checkbox; only the checked-change handler differs,
    // and all four checkboxes share onClick, which receives the tapped view so it can tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.cb_music, "field 'cbMusic', method 'onMusicCheckedChanged', and method 'onClick'");
    target.cbMusic = Utils.castView(view, R.id.cb_music, "field 'cbMusic'", CheckBox.class);
    cbMusicView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMusicCheckedChanged(buttonView, isChecked);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_video, "field 'cbVideo', method 'onVideoCheckedChanged', and method 'onClick'");
    target.cbVideo = Utils.castView(view, R.id.cb_video, "field 'cbVideo'", CheckBox.class);
    cbVideoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onVideoCheckedChanged(buttonView, isChecked);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_soft, "field 'cbSoft', method 'onSoftwareCheckedChanged', and method 'onClick'");
    target.cbSoft = Utils.castView(view, R.id.cb_soft, "field 'cbSoft'", CheckBox.class);
    cbSoftView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSoftwareCheckedChanged(buttonView, isChecked);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each category routes five views to one handler: for pictures, tv_image_title, tv_image_size,
    // tv_img, iv_picture_first and iv_picture_second all call onClickPicture. The handler takes no
    // argument, so it cannot tell which of the five was tapped.
    view = Utils.findRequiredView(source, R.id.tv_image_title, "field 'tvImageTitle' and method 'onClickPicture'");
    target.tvImageTitle = Utils.castView(view, R.id.tv_image_title, "field 'tvImageTitle'", TextView.class);
    tvImageTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPicture();
      }
    });
    // Music title routes to onClickMusic, matching tv_music_size, tv_music and the two music icons
    // further down.
    view = Utils.findRequiredView(source, R.id.tv_music_title, "field 'tvMusicTitle' and method 'onClickMusic'");
    target.tvMusicTitle = Utils.castView(view, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
    tvMusicTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMusic();
      }
    });
    // Video title routes to onClickVideo, the same handler as tv_video_size, tv_choose_video and
    // both video icons.
    view = Utils.findRequiredView(source, R.id.tv_video_title, "field 'tvVideoTitle' and method 'onClickVideo'");
    target.tvVideoTitle = Utils.castView(view, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    tvVideoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVideo();
      }
    });
    // Software title routes to onClickSoftware, as do tv_soft_size, tv_soft and both software
    // icons.
    view = Utils.findRequiredView(source, R.id.tv_soft_title, "field 'tvSoftTitle' and method 'onClickSoftware'");
    target.tvSoftTitle = Utils.castView(view, R.id.tv_soft_title, "field 'tvSoftTitle'", TextView.class);
    tvSoftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSoftware();
      }
    });
    // The size labels share their category's handler with the titles, so a tap on either the label
    // or the size text has the same effect.
    view = Utils.findRequiredView(source, R.id.tv_image_size, "field 'tvImageSize' and method 'onClickPicture'");
    target.tvImageSize = Utils.castView(view, R.id.tv_image_size, "field 'tvImageSize'", TextView.class);
    tvImageSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_size, "field 'tvMusicSize' and method 'onClickMusic'");
    target.tvMusicSize = Utils.castView(view, R.id.tv_music_size, "field 'tvMusicSize'", TextView.class);
    tvMusicSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_size, "field 'tvVideoSize' and method 'onClickVideo'");
    target.tvVideoSize = Utils.castView(view, R.id.tv_video_size, "field 'tvVideoSize'", TextView.class);
    tvVideoSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_soft_size, "field 'tvSoftSize' and method 'onClickSoftware'");
    target.tvSoftSize = Utils.castView(view, R.id.tv_soft_size, "field 'tvSoftSize'", TextView.class);
    tvSoftSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSoftware();
      }
    });
    // iv_back and iv_action_return, bound next, both call onClickBack, so the two back controls
    // act the same.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_return, "method 'onClickBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
    // Bound only for its click; the activity gets no field for it, so nextView is the sole
    // reference unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNext();
      }
    });
    // Like next_button, this view has only a click binding and is detached through selectOverView.
    view = Utils.findRequiredView(source, R.id.tv_select_over, "method 'onClickSelectOver'");
    selectOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSelectOver();
      }
    });
    // The category area views and their first and second icons follow: twelve click-only bindings,
    // three for each of the four categories.
    view = Utils.findRequiredView(source, R.id.tv_img, "method 'onClickPicture'");
    pictureAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_picture_first, "method 'onClickPicture'");
    pictureFirstIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_picture_second, "method 'onClickPicture'");
    pictureSecondIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_video, "method 'onClickVideo'");
    videoAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_first, "method 'onClickVideo'");
    videoFirstIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_second, "method 'onClickVideo'");
    videoSecondIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music, "method 'onClickMusic'");
    musicAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_first, "method 'onClickMusic'");
    musicFirstIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_second, "method 'onClickMusic'");
    musicSecondIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_soft, "method 'onClickSoftware'");
    softAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSoftware();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_soft_first, "method 'onClickSoftware'");
    softFirstIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSoftware();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_soft_second, "method 'onClickSoftware'");
    softSecondIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSoftware();
      }
    });
  }

  /**
   * Copying target into a local and nulling the field before any other work makes a second call
   * fail at the check above instead of touching views that were already released.
   */
  @Override
  public void unbind() {
    OldDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; listener removal below goes through this object's own
    // references, which stay valid until each is nulled in turn.
    target.layoutRequestPremissions = null;
    target.cbStorage = null;
    target.ivHasStorage = null;
    target.cbImage = null;
    target.cbMusic = null;
    target.cbVideo = null;
    target.cbSoft = null;
    target.tvImageTitle = null;
    target.tvMusicTitle = null;
    target.tvVideoTitle = null;
    target.tvSoftTitle = null;
    target.tvImageSize = null;
    target.tvMusicSize = null;
    target.tvVideoSize = null;
    target.tvSoftSize = null;

    ((CompoundButton) cbImageView).setOnCheckedChangeListener(null);
    cbImageView.setOnClickListener(null);
    cbImageView = null;
    ((CompoundButton) cbMusicView).setOnCheckedChangeListener(null);
    cbMusicView.setOnClickListener(null);
    cbMusicView = null;
    ((CompoundButton) cbVideoView).setOnCheckedChangeListener(null);
    cbVideoView.setOnClickListener(null);
    cbVideoView = null;
    ((CompoundButton) cbSoftView).setOnCheckedChangeListener(null);
    cbSoftView.setOnClickListener(null);
    cbSoftView = null;
    // The remaining views carry only a click listener, so one removal each is enough before the
    // reference is dropped.
    tvImageTitleView.setOnClickListener(null);
    tvImageTitleView = null;
    tvMusicTitleView.setOnClickListener(null);
    tvMusicTitleView = null;
    tvVideoTitleView.setOnClickListener(null);
    tvVideoTitleView = null;
    tvSoftTitleView.setOnClickListener(null);
    tvSoftTitleView = null;
    tvImageSizeView.setOnClickListener(null);
    tvImageSizeView = null;
    tvMusicSizeView.setOnClickListener(null);
    tvMusicSizeView = null;
    tvVideoSizeView.setOnClickListener(null);
    tvVideoSizeView = null;
    tvSoftSizeView.setOnClickListener(null);
    tvSoftSizeView = null;
    // Views with no activity field are released here only through their own references, and each
    // listener is removed before its reference is set to null.
    backView.setOnClickListener(null);
    backView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    selectOverView.setOnClickListener(null);
    selectOverView = null;
    pictureAreaView.setOnClickListener(null);
    pictureAreaView = null;
    pictureFirstIconView.setOnClickListener(null);
    pictureFirstIconView = null;
    pictureSecondIconView.setOnClickListener(null);
    pictureSecondIconView = null;
    videoAreaView.setOnClickListener(null);
    videoAreaView = null;
    videoFirstIconView.setOnClickListener(null);
    videoFirstIconView = null;
    videoSecondIconView.setOnClickListener(null);
    videoSecondIconView = null;
    musicAreaView.setOnClickListener(null);
    musicAreaView = null;
    musicFirstIconView.setOnClickListener(null);
    musicFirstIconView = null;
    musicSecondIconView.setOnClickListener(null);
    musicSecondIconView = null;
    softAreaView.setOnClickListener(null);
    softAreaView = null;
    softFirstIconView.setOnClickListener(null);
    softFirstIconView = null;
    softSecondIconView.setOnClickListener(null);
    softSecondIconView = null;
  }
}
