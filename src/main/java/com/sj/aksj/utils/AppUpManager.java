/*
 * Shows an in-app update dialog, downloads an APK on a background thread and hands it to the
 * system installer. A caller fills a CreateBuild with a context, URL, styling and text lines, then
 * calls build(), which stores it in the static createBuild and shows the dialog. A tap on the
 * update button goes through DownloadClickListener to verifyStoragePermissions, which either asks
 * for storage permission or swaps the button for the progress area and starts downloadAPK. The
 * download thread writes into the app's files folder and posts progress, completion or failure to
 * mHandler. The handler updates the static views and, on completion, starts installApk. The views,
 * dialog and builder are all static, so build() must run before any download or install, and only
 * one dialog's state is held at a time.
 */
package com.sj.aksj.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AppUpManager {
    /* 下载保存路径: the app's own files folder, which no other app can write */
    private static final String savePath = new File(Super.getContext().getFilesDir(),
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
            .toString() + "/";
    /* 保存APK的文件名 */
    private static final String saveFileName = savePath + System.currentTimeMillis() +"bdksj.apk";
    /* 进度条与通知UI刷新的handler和msg常量 */
    private static ProgressBar mProgress;
    public static TextView textview_progress;
    public static RelativeLayout progress_root;
    public static TextView progress_001;
    private static ImageView close_btn;

    /**
     * Written by the download thread and read by mHandler; holds the percent plus 25.
     */
    private static int progress;
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOAD_FAILED = 3;
    public static AppUpManager.CreateBuild createBuild;
    /* 下载取消标志 */
    private static boolean cancelFlag = false;
    private static AlertDialog downloadDialog;
    public static AlertDialog alertDialog;
    /**
     * Runs each message on the looper of the thread that created it, so the static views are
     * updated there and not on the download thread.
     */
    private static Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING :
                    // 设置进度条位置
                    progress_001.setEnabled(false);
                    mProgress.setProgress(progress);
                    // Removes the offset of 25 again: 512 of 2048 bytes is 25%, stored as 50,
                    // drawn at 50 on the bar and shown as "25%".
                    textview_progress.setText((progress-25)+"%");
                    break;
                case DOWNLOADED :
                    progress_001.setEnabled(true);
                    if (downloadDialog!=null){
                        downloadDialog.dismiss();
                    }
                    installApk();
                    // The progress_root click listener checks for this exact text to allow
                    // installing again.
                    textview_progress.setText("点击安装");
                    break;
                case DOWNLOAD_FAILED:
                    progress_001.setEnabled(true);
                    // Closes the whole update dialog, and uses the builder's context for the
                    // toast.
                    alertDialog.dismiss();
                    Toast.makeText(createBuild.getContext(),"下载失败~",Toast.LENGTH_LONG).show();
                    break;
                default :
                    break;
            }
        }
    };
    private static void showNoticeDialog(AppUpManager.CreateBuild build) {
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(build.getContext());
        final View updataView =  View.inflate(build.getContext(), R.layout.app_updata_view,null);
        RelativeLayout app_updata_back_view = updataView.findViewById(R.id.app_updata_back_view);
        TextView top_icon_2 = updataView.findViewById(R.id.top_icon_2);
        close_btn = updataView.findViewById(R.id.close_btn);
        progress_001 = updataView.findViewById(R.id.progress_001);
        ScrollView scrollview = updataView.findViewById(R.id.scrollview);
        LinearLayout linearLayout_001 = updataView.findViewById(R.id.linearLayout_001);
        progress_root=updataView.findViewById(R.id.progress_root);
        textview_progress=updataView.findViewById(R.id.textview_progress);
        progress_root=updataView.findViewById(R.id.progress_root);
        mProgress =updataView.findViewById(R.id.progressbar);
        progress_001.setText("立即更新");
        LayoutInflater inflater = LayoutInflater.from(build.getContext());

        // A zero resource id keeps the layout's default.
        if (build.getDialogStyle().background!=0){
            app_updata_back_view.setBackgroundResource(build.getDialogStyle().background);
        }
        if (build.getDialogStyle().top_icon_2!=0){
        }
        if (build.getDialogStyle().progress_start!=0){
            progress_001.setBackgroundResource(build.getDialogStyle().progress_start);
        }
        if (build.getDialogStyle().progress_bar_drawable!=0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgress.setProgressDrawable(build.getContext().getDrawable(build.getDialogStyle().progress_bar_drawable));
            }
        }

        // Adds one text row per list entry; BuildList must be called before build(), since size()
        // is called on the list.
        for (int i=0;i<build.getDialogStyle().list.size();i++){
            View tabView = inflater.inflate(R.layout.item_tab_textview, linearLayout_001, false);
            TextView textView_001=tabView.findViewById(R.id.textview_001);
            textView_001.setText(""+build.getDialogStyle().list.get(i));
            if (build.getDialogStyle().listTextColor!=null){
                // The colour must be a string Color.parseColor accepts, such as "#FF0000", or it
                // throws.
                textView_001.setTextColor(Color.parseColor(build.getDialogStyle().listTextColor));
            }
            linearLayout_001.addView(tabView);
        }

        builder.setView(updataView);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallows the back key, so back presses never close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                } else {
                    return false;
                }
            } });
        alertDialog = builder.create();
        //setCancelable(boolean cancelable) 当为false时，点击返回不起作用，但是点击屏幕其他区域，此Dialog消失
        alertDialog.setCancelable(build.getDialogStyle().isclose);
        // 显示对话框立即下载

        progress_001.setOnClickListener(DotOnclickListener.getDotOnclickListener(new DownloadClickListener(build)));
        // When the dialog is not closable, its close button is hidden too.
        if (!build.dialogStyle.isclose)close_btn.setVisibility(View.GONE);
        close_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> alertDialog.dismiss()));
        // Installs again only after DOWNLOADED has set the install text.
        progress_root.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> {
                if (textview_progress.getText().toString().equals("点击安装"))
                    installApk();
            }
        ));
        // A transparent window lets the layout's own background and shape show.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    public static void downloadAPK() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the URL stored in the static builder, so build() must have run first.
                    URL url = new URL(createBuild.getDialogStyle().downUrl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(savePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        // Creates only the last folder level; the parent files folder is expected
                        // to exist.
                        file.mkdir();
                    }
                    File apkFile = new File(saveFileName);
                    try (InputStream in = is; FileOutputStream fos = new FileOutputStream(apkFile)) {
                        int count = 0;
                        // 缓存
                        byte buf[] = new byte[1024];
                        // 写入到文件中
                        do {
                            // read returns -1 at end of stream, which is added to count before the
                            // check below.
                            int numread = in.read(buf);
                            count += numread;
                            // 计算进度条位置; with no length given the bar stays at the start
                            progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                            progress=progress+25;
                            // 更新进度
                            mHandler.sendEmptyMessage(DOWNLOADING);

                            // A progress message is posted even for this final read, before
                            // DOWNLOADED.
                            if (numread <= 0) {
                                // 下载完成
                                mHandler.sendEmptyMessage(DOWNLOADED);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);

                        } while (!cancelFlag);// 取消标志置位时停止下载
                    }

                } catch (Exception e) {
                    // Any failure, such as a bad URL, a network error or a file error, posts
                    // DOWNLOAD_FAILED.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    protected static void installApk() {
        File apkfile = new File(saveFileName);
        // 通过Intent安装APK文件
        Intent i = new Intent();
        Uri uri;
        i.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(createBuild.getContext(), createBuild.getContext().getPackageName() + ".fileprovider", apkfile);
            // 给目标应用一个临时授权
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkfile);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        createBuild.getContext().startActivity(i);
        return;
    }
    /**
     * Request code the Activity gets back in its permission result callback.
     */
    public static int REQUEST_WRITE_STORAGE=10001;
    /**
     * When permission is missing this call only requests it and does not start the download. It
     * relies on progress_001 and progress_root, which showNoticeDialog sets.
     */
    public static void verifyStoragePermissions(Activity activity)
    {
        //判断是否有写入内存权限......
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }else{
            progress_001.setVisibility(View.GONE);
            progress_root.setVisibility(View.VISIBLE);
            downloadAPK();
        }
    }

    /**
     * Fluent builder whose setters all write into one DialogStyle. getContext returns only what
     * setContext stored, not the constructor's Activity, so setContext must be called before
     * build(). The Activity serves only the permission check.
     */
    public static class CreateBuild extends AppViewBuilder{
        Context mContext;
        DialogStyle dialogStyle = new DialogStyle();
        Activity activity;

        public CreateBuild(Activity activity) {
            this.activity = activity;
        }

        @Override
        public CreateBuild setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }
        /**
         * Defaults to false, which makes the dialog non-cancelable and hides its close button.
         */
        public CreateBuild setClose(boolean close){
            dialogStyle.isclose = close;
            return this;
        }
        @Override
        public CreateBuild setUrl(String url) {
            dialogStyle.downUrl = url;
            return this;
        }
        @Override
        public CreateBuild setProgressStart(int progress_start) {
            dialogStyle.progress_start = progress_start;
            return this;
        }
        @Override
        public CreateBuild setListTextColor(String listTextColor) {
            dialogStyle.listTextColor = listTextColor;
            return this;
        }
        @Override
        public CreateBuild setProgressBar(int progressBarDrawable) {
            dialogStyle.progress_bar_drawable = progressBarDrawable;
            return this;
        }

        @Override
        public CreateBuild setBackground(int background) {
            dialogStyle.background = background;
            return this;
        }

        @Override
        public CreateBuild setTopIcon1(int top_icon) {
            dialogStyle.top_icon = top_icon;
            return this;
        }

        @Override
        public CreateBuild setTopIcon2(int top_icon_2) {
            dialogStyle.top_icon_2 = top_icon_2;
            return this;
        }

        @Override
        public CreateBuild BuildList(List<String> list) {
            dialogStyle.list = list;
            return this;
        }

        @Override
        public DialogStyle getDialogStyle() {
            return dialogStyle;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public void build() {
            // Stored before the dialog shows, so the handler, downloadAPK and installApk can reach
            // the context and URL.
            createBuild = this;
            showNoticeDialog(this);
        }
    }
    /**
     * Setter contract for CreateBuild; setClose is not part of it.
     */
    public static abstract class AppViewBuilder{

        public abstract CreateBuild setContext(Context context);

        public abstract CreateBuild setUrl(String Url);
        public abstract CreateBuild setListTextColor(String listTextColor);

        public abstract CreateBuild setProgressStart(int progress_start);
        public abstract CreateBuild setProgressBar(int progress_Bar);
        public abstract CreateBuild setBackground(int Background);
        public abstract CreateBuild setTopIcon1(int top_icon);
        public abstract CreateBuild setTopIcon2(int top_icon_2);
        public abstract CreateBuild BuildList(List<String> list);
        public abstract DialogStyle getDialogStyle();
        public abstract Activity getActivity();
        public abstract Context getContext();
        public abstract void build();
    }
    /**
     * Zero resource ids and a null text colour mean "keep the layout default". isclose is private
     * but read directly within AppUpManager.
     */
    public static class DialogStyle {
        private boolean isclose;
        public String downUrl;
        public String listTextColor;
        public int top_icon;
        public int progress_start;
        public int progress_bar_drawable;
        public int background;
        public int top_icon_2;
        public List<String> list;
    }
}
