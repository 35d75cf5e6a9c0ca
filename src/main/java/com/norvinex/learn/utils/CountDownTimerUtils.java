package com.norvinex.learn.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" button: the button shows the seconds left and can't be clicked until
 * the end. With a null TextView only the listener hears the ticks.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private onTimeArrivedListener onTimeArrivedListener;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public void setOnTimeArrivedListener(onTimeArrivedListener onTimeArrivedListener) {
        this.onTimeArrivedListener = onTimeArrivedListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null) {
            mTextView.setClickable(false);
            mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
        }
        if (onTimeArrivedListener != null) {
            onTimeArrivedListener.onTimeArrived();
        }
    }

    @Override
    public void onFinish() {
        if (mTextView != null) {
            mTextView.setText("重新获取验证码");
            mTextView.setClickable(true);
        }
        if (onTimeArrivedListener != null) {
            onTimeArrivedListener.onFinished();
        }
    }

    public interface onTimeArrivedListener {
        // 每次计时
        void onTimeArrived();

        // 计时结束
        void onFinished();
    }
}
