/*
 * Binds the course detail activity's views: the chapter ExpandableListView, several title and tab
 * TextViews, a smtt WebView, the AliyunVodPlayerView, the data and no-network containers and
 * llBar. Five click targets are found and each gets its own debounced listener, and all of them
 * forward to onViewClick. These five views are held only by this class so unbind can later detach
 * them. unbind nulls the thirteen fields and the five views, then rejects a repeat call.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;

public class CourseAliPlayerDetailActivity_ViewBinding<T extends CourseAliPlayerDetailActivity> implements Unbinder {
	protected T target;

	/**
	 * Together with the next four fields, these are the click targets the activity does not store
	 * itself; each is set once in the constructor and cleared in unbind.
	 */
	private View courseIntroduceLlView;

	private View courseChapterLlView;

	private View downloadVideoView;

	private View retryLayoutView;

	private View commonBackView;

	@UiThread
	public CourseAliPlayerDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// One local variable is reused for each click target in turn; the matching field copy is
		// what lets it be reassigned safely.
		View view;
		target.courseChapterList = Utils.findRequiredViewAsType(source, R.id.course_chapter_list, "field 'courseChapterList'", ExpandableListView.class);
		target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
		target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", WebView.class);
		target.courseIntroduce = Utils.findRequiredViewAsType(source, R.id.course_introduce, "field 'courseIntroduce'", TextView.class);
		target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
		target.courseIntroduceBottom = Utils.findRequiredViewAsType(source, R.id.course_introduce_bottom, "field 'courseIntroduceBottom'", TextView.class);
		target.courseChapter = Utils.findRequiredViewAsType(source, R.id.course_chapter, "field 'courseChapter'", TextView.class);
		target.coursechapterBottom = Utils.findRequiredViewAsType(source, R.id.course_chapter_bottom, "field 'coursechapterBottom'", TextView.class);
		target.courseDetailLl = Utils.findRequiredViewAsType(source, R.id.course_detail_ll, "field 'courseDetailLl'", LinearLayout.class);
		// The video_view element in the layout must be an AliyunVodPlayerView or a subclass of it,
		// or the cast check fails here.
		target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
		target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", LinearLayout.class);
		// no_network_container has to be a RelativeLayout, while data_container is checked as a
		// LinearLayout.
		target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
		target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
		// This is the first of five click targets. All of them call the same onViewClick, which
		// must tell them apart by view id.
		view = Utils.findRequiredView(source, R.id.course_introduce_ll, "method 'onViewClick'");
		courseIntroduceLlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// The chapter tab gets a separate listener object that passes the clicked view to the same
		// onViewClick.
		view = Utils.findRequiredView(source, R.id.course_chapter_ll, "method 'onViewClick'");
		courseChapterLlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// The download_video click goes to onViewClick too, so download handling depends on the id
		// check in the activity.
		view = Utils.findRequiredView(source, R.id.download_video, "method 'onViewClick'");
		downloadVideoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// retry_layout sits inside the no-network area, and its click reaches onViewClick like the
		// others.
		view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClick'");
		retryLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// The back button is the last click target, and it again forwards to onViewClick.
		view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClick'");
		commonBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target null and throws instead of clearing the views twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// The thirteen assignments that follow null every field the constructor filled, so the
		// activity holds no view references after unbind.
		target.courseChapterList = null;
		target.courseTitle = null;
		target.contentView = null;
		target.courseIntroduce = null;
		target.commonTitle = null;
		target.courseIntroduceBottom = null;
		target.courseChapter = null;
		target.coursechapterBottom = null;
		target.courseDetailLl = null;
		target.mAliyunVodPlayerView = null;
		target.dataContainer = null;
		target.noNetWorkContainer = null;
		target.llBar = null;

		// Each listener is removed before its reference is dropped; once the reference is null,
		// the listener could no longer be reached.
		courseIntroduceLlView.setOnClickListener(null);
		courseIntroduceLlView = null;
		courseChapterLlView.setOnClickListener(null);
		courseChapterLlView = null;
		downloadVideoView.setOnClickListener(null);
		downloadVideoView = null;
		retryLayoutView.setOnClickListener(null);
		retryLayoutView = null;
		commonBackView.setOnClickListener(null);
		commonBackView = null;

		// target is cleared last; this null is what the guard above checks on a repeat call.
		this.target = null;
	}
}
