/*
 * Shows the message from the "debug_msg" extra as black text that fills a RelativeLayout built in
 * code, preceded by the time of display in epoch milliseconds.
 */
package com.sj.aksj.utils.debug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DebugMessageActivity extends Activity {

    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRootView must run before createDebugTextView, because the latter adds its view to the
        // rootView field that getRootView sets.
        setContentView(getRootView());
        createDebugTextView(getIntent().getStringExtra("debug_msg"));
    }

    public RelativeLayout getRootView() {
        rootView=new RelativeLayout(this);
        return rootView;
    }
    @SuppressLint("WrongConstant")
    public void createDebugTextView(String msg){
        StringBuilder builder=new StringBuilder();
        builder.append(System.currentTimeMillis()+"\n");
        // Appending an empty string turns a missing extra into the text "null" instead of failing.
        builder.append(msg+"");

        TextView textView=new TextView(this);
        rootView.addView(textView);

        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(builder);
        textView.setTextSize(20);
        textView.setPadding(20,20,20,20);
        textView.setTextColor(Color.parseColor("#000000"));
    }
}
