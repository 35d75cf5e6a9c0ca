/*
 * Binds CommonWebViewActivity's title TextView, its smtt SDK WebView and the llBar layout into the
 * activity's fields. The back button is not stored on the activity; it only gets a debounced click
 * listener that calls onViewClicked. unbind nulls the three fields, removes that listener and then
 * refuses any later call.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;

public class CommonWebViewActivity_ViewBinding<T extends CommonWebViewActivity> implements Unbinder {
	protected T target;

	private View commonBackView;

	@UiThread
	public CommonWebViewActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType both finds the view and casts it, so a view of another type under
		// common_title fails with this description.
		target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
		target.commonWebView = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'commonWebView'", WebView.class);
		target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
		// Stored only here, because the activity has no field for common_back and unbind still
		// needs it to remove the listener.
		commonBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.commonTitle = null;
		target.commonWebView = null;
		target.llBar = null;

		// Removing the listener stops a later click from calling onViewClicked on an activity
		// whose fields are now null.
		commonBackView.setOnClickListener(null);
		commonBackView = null;

		this.target = null;
	}
}
