/*
 * Takes a feedback text and an optional contact and writes them together as one log line. An empty
 * text only shows a prompt and keeps the screen open.
 */
package com.sj.aksj.ui.activity;

import android.widget.EditText;

import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.log.Log;
import com.tendcloud.dot.DotOnclickListener;

/**
 * Feedback and complaints. There is no feedback API, so a note is kept in the app's log on the
 * device.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText content;
    private EditText contact;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        content = findViewById(R.id.content);
        contact = findViewById(R.id.contact);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> finish()));
        findViewById(R.id.submit).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // The text is trimmed, so input of only spaces counts as empty.
            String text = content.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.show(this, "请输入反馈内容");
                return;
            }
            // For example, "slow map" with no contact writes "feedback: slow map contact: ".
            Log.get().write("feedback: " + text + " contact: " + contact.getText().toString().trim());
            ToastUtils.show(this, "感谢您的反馈");
            finish();
        }));
    }
}
