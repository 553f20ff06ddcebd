/*
 * Lists diagnostic name-value rows: ids stored in SPUtils, the app version, manifest meta-data
 * values, the package name and the login state. When isRoot is set, two extra rows are appended.
 * Tapping a row's copy view puts its value on the clipboard. The "重载" row instead clears SPUtils
 * and exits the process. The copy-all button copies every row as name=value lines. The adapter
 * shows empty values as "null" on an error background.
 */
package com.sj.aksj.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.base.Super;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.SPUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;

public class DeviceDialog extends BaseDialog {
    private Adapter adapter;
    private ArrayList<Model> listData;
    private RecyclerView list;
    /**
     * When true, two extra rows are appended to the list.
     */
    private boolean isRoot;

    public DeviceDialog(Context context, boolean isRoot) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
        this.isRoot = isRoot;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        adapter = new Adapter(R.layout.item_dialog_device);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        listData = new ArrayList<>();
        // The second argument is the fallback, so a key that was never saved shows the literal
        // text null.
        listData.add(new Model("uid", SPUtils.getString("uid", "null")));
        listData.add(new Model("oaid", SPUtils.getString("oaid", "null")));
        listData.add(new Model("imei", SPUtils.getString("imei", "null")));
        listData.add(new Model("mac", SPUtils.getString("mac", "null")));
        listData.add(new Model("version", Super.getSelfVersion()));
        listData.add(new Model("channel", Super.getApplicationMeta("UMENG_CHANNEL")));
        listData.add(new Model("center_id", Super.getApplicationMeta("CENTER_APP_ID")));
        listData.add(new Model("url1", Super.getApplicationMeta("CENTER_SERVER_URL")));
        listData.add(new Model("url2", Super.getApplicationMeta("API_URL")));
        listData.add(new Model("url3", Super.getApplicationMeta("MAPS_URL")));
        listData.add(new Model("pkg", Super.getContext().getPackageName()));
        // Reads UserManager.userInfo.isSign, so userInfo must already be set when the dialog
        // opens.
        listData.add(new Model("login", UserManager.userInfo.isSign ? "已登陆" : "未登录"));
        if (isRoot) {
            listData.add(new Model("重载", "-"));
            listData.add(new Model("切换环境", "-"));
        }
        adapter.setNewData(listData);
    }

    @Override
    protected void setListener() {
        // Fires only for child views registered in convert, here the copy view of each row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Model item = (Model) adapter.getData().get(position);
            // Only "重载" has its own action; every other row, including "切换环境", falls through to
            // copying its value.
            switch (item.title) {
                case "重载":
                    // Saved preferences are cleared before the process exits, so the copy steps
                    // below never run for this row.
                    SPUtils.clear();
                    System.exit(0);
                    break;
            }
            this.copy(item.value);
            ToastUtils.show(getContext(), "已复制！");
            dismiss();
        });

        findViewById(R.id.copy_all).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            StringBuilder s = new StringBuilder();
            for (Model item : listData) {
                // Rows with a null name or value are skipped, and an empty value is written as
                // null, e.g. uid= becomes uid=null.
                if (item.title != null && item.value != null) {
                    s.append(item.title).append("=").append(item.value.equals("") ? "null" : item.value).append("\n");
                }
            }
            this.copy(s.toString());
            ToastUtils.show(getContext(), "已复制全部！");
            dismiss();
        }));
    }

    public void copy(String s) {
        // Any exception while reaching the clipboard is swallowed, so the caller still shows its
        // "copied" toast.
        try {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, s));
        } catch (Exception ignored) {
        }
    }

    //返回主布局
    @Override
    protected int getLayout() {
        return R.layout.dialog_device;
    }

    /**
     * Binds one row, registers its copy view for child clicks, and marks empty or null values with
     * the error background.
     */
    private static class Adapter extends BaseQuickAdapter<Model, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Model item) {
            TextView title = helper.getView(R.id.title);
            TextView value = helper.getView(R.id.value);
            helper.addOnClickListener(R.id.copy);
            title.setText(item.title);
            value.setText((item.value != null && !item.value.equals("")) ? item.value : "null");
            if (item.value != null && !item.value.equals("")) {
                value.setBackgroundResource(R.drawable.item_dialog_device_right);
            } else {
                value.setBackgroundResource(R.drawable.item_dialog_device_right_err);
            }
        }
    }

    /**
     * One displayed row: a name and its value, either of which may be null.
     */
    private static class Model {
        public Model(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String title;
        public String value;
    }
}
