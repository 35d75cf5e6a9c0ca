/*
 * Binds CourseCouponGoodsActivity's list, title, data container, no-network container and llBar
 * into the activity's public fields. Clicks on common_back and retry_layout both go to
 * onClickListener through debounced listeners. The activity has no fields for those two views, so
 * this class keeps them and detaches them in unbind. unbind nulls the bound fields and the two
 * views, and a second call throws.
 */
package com.norvinex.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.norvinex.learn.R;

public class CourseCouponGoodsActivity_ViewBinding<T extends CourseCouponGoodsActivity> implements Unbinder {
	protected T target;

	private View commonBackView;

	private View retryLayoutView;

	@UiThread
	public CourseCouponGoodsActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// goods_list must be an LRecyclerView; if the id is missing or the type is wrong, the
		// failure names goodsList.
		target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", LRecyclerView.class);
		target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
		target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", LinearLayout.class);
		target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
		target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
		// The back button and the retry area share one handler, and the activity's switch on the
		// view id separates them.
		view = Utils.findRequiredView(source, R.id.common_back, "method 'onClickListener'");
		commonBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickListener(p0);
			}
		});
		// Clicking retry_layout runs getCouponGoodsList again through onClickListener.
		view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onClickListener'");
		retryLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickListener(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against unbinding twice; the activity calls unbind once, from onDestroy.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.goodsList = null;
		target.commonTitle = null;
		target.dataContainer = null;
		target.noNetWorkContainer = null;
		target.llBar = null;

		// Both listeners are removed so no click can call onClickListener after the fields have
		// been nulled.
		commonBackView.setOnClickListener(null);
		commonBackView = null;
		retryLayoutView.setOnClickListener(null);
		retryLayoutView = null;

		// Clearing target last is what makes the guard above reject any later call.
		this.target = null;
	}
}
