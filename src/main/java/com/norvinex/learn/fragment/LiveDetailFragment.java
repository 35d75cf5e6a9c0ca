/*
 * A fragment that only inflates the fragment_mine layout and returns it; it binds no views.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseFragment;

public class LiveDetailFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        return rootView;
    }

    /**
     * Empty, so any load error reported to this fragment is ignored.
     */
    @Override
    protected void getError() {

    }
}
