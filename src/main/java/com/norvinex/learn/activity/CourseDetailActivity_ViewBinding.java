/*
 * Connects CourseDetailActivity to its layout. The constructor finds each view by id, casts it and
 * stores it in the matching public field, then gives four views a debouncing click listener that
 * passes every click to onViewClick. Those four views are kept so unbind can remove their
 * listeners. unbind clears the fields, the listeners and the target, and a second call throws
 * IllegalStateException.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect a repeated call.
   */
  protected T target;
  
  /**
   * Keeps the four clickable views only so unbind can detach their listeners.
   */
  private View view2131296541;
  
  private View view2131296527;
  
  private View view2131297363;
  
  private View view2131297570;
  
  @UiThread
  public CourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.courseChapterList = (ExpandableListView)Utils.findRequiredViewAsType(source, R.id.course_chapter_list, "field 'courseChapterList'", ExpandableListView.class);
    target.courseTitle = (TextView)Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.contentView = (WebView)Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", WebView.class);
    target.courseIntroduce = (TextView)Utils.findRequiredViewAsType(source, R.id.course_introduce, "field 'courseIntroduce'", TextView.class);
    target.courseIntroduceBottom = (TextView)Utils.findRequiredViewAsType(source, R.id.course_introduce_bottom, "field 'courseIntroduceBottom'", TextView.class);
    target.courseChapter = (TextView)Utils.findRequiredViewAsType(source, R.id.course_chapter, "field 'courseChapter'", TextView.class);
    target.coursechapterBottom = (TextView)Utils.findRequiredViewAsType(source, R.id.course_chapter_bottom, "field 'coursechapterBottom'", TextView.class);
    target.courseLearnStatus = (TextView)Utils.findRequiredViewAsType(source, R.id.course_learn_status, "field 'courseLearnStatus'", TextView.class);
    target.courseDetailLl = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.course_detail_ll, "field 'courseDetailLl'", LinearLayout.class);
    target.videoCover = (ImageView)Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.statusNoewContainer = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.status_now_container, "field 'statusNoewContainer'", RelativeLayout.class);
    target.videoPlayer = (VideoPlayer)Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.llBar = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // All four views share onViewClick, which chooses what to do by view id.
    View view = Utils.findRequiredView(source, R.id.course_introduce_ll, "method 'onViewClick'");
    this.view2131296541 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap on start_learn doesn't build the player twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.course_chapter_ll, "method 'onViewClick'");
    this.view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.start_learn, "method 'onViewClick'");
    this.view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.video_player_back, "method 'onViewClick'");
    this.view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClick(clicked);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Called from the activity's onDestroy through the stored Unbinder.
    CourseDetailActivity courseDetailActivity = this.target;
    if (courseDetailActivity != null) {
      courseDetailActivity.courseChapterList = null;
      courseDetailActivity.courseTitle = null;
      courseDetailActivity.contentView = null;
      courseDetailActivity.courseIntroduce = null;
      courseDetailActivity.courseIntroduceBottom = null;
      courseDetailActivity.courseChapter = null;
      courseDetailActivity.coursechapterBottom = null;
      courseDetailActivity.courseLearnStatus = null;
      courseDetailActivity.courseDetailLl = null;
      courseDetailActivity.videoCover = null;
      courseDetailActivity.statusNoewContainer = null;
      courseDetailActivity.videoPlayer = null;
      courseDetailActivity.llBar = null;
      // Removing each listener drops its reference to the activity.
      this.view2131296541.setOnClickListener(null);
      this.view2131296541 = null;
      this.view2131296527.setOnClickListener(null);
      this.view2131296527 = null;
      this.view2131297363.setOnClickListener(null);
      this.view2131297363 = null;
      this.view2131297570.setOnClickListener(null);
      this.view2131297570 = null;
      this.target = null;
      return;
    } 
    // Reached only when target was already cleared by an earlier unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
