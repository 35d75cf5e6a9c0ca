/*
 * Connects CommonImageViewActivity to its layout. The constructor finds the required
 * common_imageview, stores it in the activity's commonImageView field and gives it a debounced
 * click listener that forwards to onViewClicked. unbind undoes both steps, and calling it a second
 * time throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvinex.learn.R;

public class CommonImageViewActivity_ViewBinding<T extends CommonImageViewActivity> implements Unbinder {
	protected T target;

	private View commonImageviewView;

	@UiThread
	public CommonImageViewActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails when the id is missing from source, and the description string
		// names the field and the method in that error.
		view = Utils.findRequiredView(source, R.id.common_imageview, "field 'commonImageView' and method 'onViewClicked'");
		target.commonImageView = Utils.castView(view, R.id.common_imageview, "field 'commonImageView'", ImageView.class);
		// A local reference is kept so unbind can still remove the listener after it has cleared
		// the activity's field.
		commonImageviewView = view;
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
		// A null target means unbind has already run once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.commonImageView = null;

		commonImageviewView.setOnClickListener(null);
		commonImageviewView = null;

		this.target = null;
	}
}
