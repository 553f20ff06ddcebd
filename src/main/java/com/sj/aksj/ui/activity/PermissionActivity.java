/*
 * Shows a consent screen with a configurable image and a tips text whose two links open the terms
 * and privacy pages, then asks for storage, phone-state and location permissions once the user
 * agrees. The outcome goes back to the caller as a result code: 200 when it may proceed, 201 when
 * the user declines. Agreeing calls requestPermissions, and onRequestPermissionsResult tallies the
 * answers in permissionCount to decide between finishing, showing a settings dialog, or staying
 * open.
 */
package com.sj.aksj.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.ui.dialog.PermissionDialog;
import com.sj.aksj.utils.ActivityUtils;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.ResourceUtils;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 权限申请
 * 读取储存卡
 * 设备信息
 * 位置信息
 */

public class PermissionActivity extends BaseActivity {

    private ImageView permission_img;
    private TextView tips_text, yes, no;
    /**
     * Number of granted answers in the latest result, or the markers -1 and -2; it is reset at the
     * start of each result callback.
     */
    private int permissionCount = 0;

    @Override
    protected void initView() {
        tips_text = findViewById(R.id.tips_text);
        permission_img = findViewById(R.id.permission_img);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        // The image is resolved by name among mipmap resources, using the value
        // Super.getApplicationMeta returns for PERMISSION_IMG.
        int sourceId = ResourceUtils.getSourceId(this, "mipmap", Super.getApplicationMeta("PERMISSION_IMG"));
        permission_img.setImageResource(sourceId);

    }

    @Override
    protected void initData() {
        setTipsListener();
    }

    @Override
    protected void setListener() {
        // Agreeing starts the permission request; the screen stays open until the result arrives.
        yes.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            checkPermission();
        }));
        no.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // 201 tells the caller the user declined; no permission is requested.
            setResult(201);
            this.finish();
        }));
    }

    private void checkPermission() {

        // Before API 23 permissions are granted at install time, so there is nothing to ask and
        // the caller gets 200 at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionRequestCode = 200;
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

            // The answer arrives in onRequestPermissionsResult, which only counts results carrying
            // this same code 200.
            this.requestPermissions(permissions, permissionRequestCode);

        } else {
            setResult(200);
            this.finish();
        }

    }

    /**
     * The permissionCount outcomes are: it equals grantResults.length when all are granted, -1
     * when phone state is denied with "don't ask again", and -2 when any other permission is. A
     * plain denial leaves a smaller count, so none of the branches runs and the screen
     * stays open for another try.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resetting here lets the user tap agree again after a plain denial without the old tally
        // carrying over.
        permissionCount = 0;

        // For any other request code, or an empty grantResults, the count stays 0.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    //检查权限同意情况  0，是同意，-1是拒绝
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionCount++;
                        LogUtils.e("权限" + permissions[i] + "  状态：" + grantResults[i] + "同意");
                    } else {
                        // The loop breaks on the first permanent denial, so later answers are not
                        // looked at; with phone state at index 2 permanently denied, two grants
                        // are counted, then the count becomes -1 and the loop ends.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            //参数1，上下文对象；参数2，需要请求的权限；如果用户选择“拒绝 禁止后续弹窗”，会返回false
                            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                                permissionCount = -1;
                            } else {
                                permissionCount = -2;
                            }
                            LogUtils.e("权限" + permissions[i] + "  状态：" + grantResults[i] + "永久拒绝");
                            break;
                        } else {
                            LogUtils.e("权限" + permissions[i] + "  状态：" + grantResults[i] + "拒绝");
                        }

                    }
                }
            }
        }

        LogUtils.e("权限数：" + permissionCount);

        // With all five granted this is 5 == 5; with an empty grantResults it is 0 == 0, so that
        // case also finishes with 200.
        if (permissionCount == grantResults.length) {
            //全部允许了
            setResult(200);
            this.finish();
        } else if (permissionCount == -1) {
            // Only a callback value of gotoSetting does anything, opening this app's settings
            // page; the activity stays open either way.
            PermissionDialog permissionDialog = new PermissionDialog(this, new String[]{"1.获取设备信息、IMEI号"}, "同意权限后才可以正常使用哦", new BaseDialog.Call() {
                @Override
                public void call(Object value) {
                    if (value.equals("gotoSetting")) {
                        ActivityUtils.goAppSettings(PermissionActivity.this);
                    }
                }
            });
            permissionDialog.show();
        } else if (permissionCount == -2) {
            // A permanent denial of storage or location still lets the caller proceed with 200;
            // only phone state blocks it.
            setResult(200);
            this.finish();
        }

    }

    private void setTipsListener() {
        SpannableString spannableStringTips = new SpannableString("亲爱的用户，感谢您信任并使用我们的产品！" +
                "我们非常重视您的个人信息和隐私保护。" +
                "为了更好的保障您的个人权益，根据最新的相关规定，我们将持续更新");

        SpannableString spannableStringZi = new SpannableString("《使用条款》");

        SpannableString spannableStringAnd = new SpannableString("和");

        SpannableString spannableStringYin = new SpannableString("《隐私政策》");

        SpannableString spannableStringTip = new SpannableString("请您在点击同意之前仔细阅读并充分理解相关条款。");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(spannableStringTips);
        builder.append(spannableStringZi);
        builder.append(spannableStringAnd);
        builder.append(spannableStringYin);
        builder.append(spannableStringTip);

        PermissionTermsSpan termsSpan = new PermissionTermsSpan(this);

        PermissionPrivacySpan privacySpan = new PermissionPrivacySpan(this);

        // The intro text is 69 characters, so 《使用条款》 spans 69 to 75, 和 sits at 75, and 《隐私政策》
        // spans 76 to 82; changing any of the strings means recomputing these offsets.
        builder.setSpan(termsSpan, 69, 75, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 69, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置前景色为白色
        builder.setSpan(privacySpan, 76, 82, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置前景色为白色

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tips_text.setMovementMethod(LinkMovementMethod.getInstance());
        tips_text.setText(builder);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_permission;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false for every key without calling the superclass skips Activity's own key
        // handling.
        return false;
    }
}
