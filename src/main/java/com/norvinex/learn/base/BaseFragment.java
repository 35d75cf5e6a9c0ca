package com.norvinex.learn.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.norvinex.learn.bean.ErrorBean;
import com.norvinex.learn.manager.SendMessageManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every fragment. Subclasses register themselves with EventBus, which also finds
 * onEvent(ErrorBean) here: a failed request hides the loading dialog and calls getError().
 */
public abstract class BaseFragment extends Fragment {

    protected SendMessageManager sendMessageManager = SendMessageManager.getInstance();

    private ProgressDialog loadingDialog;

    /**
     * A request failed (no answer or an unreadable one).
     */
    protected abstract void getError();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorBean errorBean) {
        hideLoading();
        getError();
    }

    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /**
     * Wraps an HTML fragment so that a WebView fits it to the screen width, images included.
     */
    protected String getHtmlData(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style></head><body>"
                + bodyHTML + "</body></html>";
    }
}
