/*
 * Plays a bundled intro video in a loop, with a pay button and a close button whose taps are
 * reported through Call. Pay reports "pay" and leaves the dialog open. Close reports "close" and
 * dismisses. Dismiss also stops playback, and the back key cannot close the dialog.
 */
package com.sj.aksj.ui.dialog;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.base.Super;
import com.tendcloud.dot.DotOnclickListener;

public class VideoDialog extends BaseDialog {

    private VideoView video_view;
    private TextView submit;
    private ImageView close_btn;
    private Call call;
    private String action;

    public VideoDialog(Activity activity, String action, Call call) {
        super(activity, R.style.dialogBlackBack, R.style.dialogAnimation__down__center);
        this.call = call;
        this.action = action;
    }

    @Override
    protected void initView() {
        video_view = findViewById(R.id.video_view);
        submit = findViewById(R.id.submit);
        close_btn = findViewById(R.id.close_btn);
    }

    @Override
    protected void initData() {
        // The controller is attached but hidden, so the video plays without visible playback
        // controls.
        MediaController controller = new MediaController(getContext());
        controller.setVisibility(View.GONE);

        // The android.resource URI points to the raw qs_intro resource by its id, inside this
        // app's own package.
        Uri uri = Uri.parse("android.resource://" + Super.getContext().getPackageName() + "/" + R.raw.qs_intro);
        video_view.setVideoURI(uri);
        controller.setMediaPlayer(video_view);
        video_view.setMediaController(controller);

        // After the first play-through the player restarts and turns looping on, so later plays
        // repeat by themselves.
        video_view.setOnCompletionListener(mp -> {
            mp.start();
            mp.setLooping(true);
        });
        video_view.start();
    }

    @Override
    protected void setListener() {
        submit.setOnClickListener(DotOnclickListener.getDotOnclickListener( v -> call.call("pay")));
        close_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener( v -> {
            call.call("close");
            dismiss();
        }));

    }

    /**
     * Calls start on the video view again; the URI is set only in initData.
     */
    public void showing() {
        video_view.start();
    }

    @Override
    public void dismiss() {
        // The window closes first, and then the player is stopped and released.
        super.dismiss();
        video_view.stopPlayback();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_video;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is left unconsumed, so the default back handling never cancels the dialog; only the
        // close button ends it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
