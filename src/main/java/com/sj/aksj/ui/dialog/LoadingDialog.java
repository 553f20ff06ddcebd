/*
 * Shows a loading dialog with a spinning image. Outside taps, cancel and the back key do not close
 * it, and it closes itself after eight seconds unless dismissed earlier. show starts the rotation
 * and a new timer, and dismiss cancels both before closing, so the two always start and stop
 * together.
 */
package com.sj.aksj.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    private ImageView img_1;
    private Animation rotateAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog__loading_layout;
    }

    @Override
    protected void initView() {
        img_1 = findViewById(R.id.img_1);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_anim_voice);
        // The linear interpolator keeps the rotation at constant speed, with no easing at the
        // start or end of each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void setListener() {

    }


    private CountDownTimer timer;

    public void show() {
        super.show();
        if (rotateAnimation != null) {
            img_1.startAnimation(rotateAnimation);
        }
        // A repeat show replaces the pending timer. If the dialog is shown at 0 s and again at 5
        // s, it closes at 13 s, not 8 s.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 8000 ms in total. Ticks every 1000 ms do nothing, and only onFinish acts.
        timer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    public void dismiss() {
        // This also runs when onFinish calls dismiss, which clears the finished timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses never reach the base handler. With setCancelable(false), this keeps the
        // dialog open until dismiss is called or the timer ends.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
