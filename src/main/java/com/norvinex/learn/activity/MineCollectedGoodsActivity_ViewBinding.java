/*
 * Connects the collected-course screen's views to the activity's public fields and sends clicks on
 * the back, empty and retry views to onViewClicked. The constructor finds each required view by id
 * and type and attaches the listeners. unbind undoes every step, clearing the fields and listeners
 * so that the views no longer point at the activity. It may run only once.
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

public class MineCollectedGoodsActivity_ViewBinding<T extends MineCollectedGoodsActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept in fields so that unbind can remove their listeners later.
     */
    private View view2131296463;
    private View view2131297063;
    private View view2131297242;

    @UiThread
    public MineCollectedGoodsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout must contain all five views.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", LRecyclerView.class);
        target.noDataContainer = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noDataContainer'", RelativeLayout.class);
        target.noNetWorkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'noNetWorkContainer'", RelativeLayout.class);
        target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
        view2131296463 = view;
        // Filters rapid repeated clicks before calling onViewClicked with the clicked view; the
        // activity picks the action by that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_data_view, "method 'onViewClicked'");
        view2131297063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onViewClicked'");
        view2131297242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonTitle = null;
        target.goodsList = null;
        target.noDataContainer = null;
        target.noNetWorkContainer = null;
        target.llBar = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // activity.
        view2131296463.setOnClickListener(null);
        view2131296463 = null;
        view2131297063.setOnClickListener(null);
        view2131297063 = null;
        view2131297242.setOnClickListener(null);
        view2131297242 = null;

        this.target = null;
    }
}
