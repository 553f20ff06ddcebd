/*
 * Forwards each tap on the update button to AppUpManager.verifyStoragePermissions with the
 * builder's Activity, which requests permission or starts the download.
 */
package com.sj.aksj.utils;

import android.view.View;

class DownloadClickListener implements View.OnClickListener{
    final AppUpManager.CreateBuild createBuild;
    DownloadClickListener(AppUpManager.CreateBuild createBuild) {
        this.createBuild = createBuild;
    }

    @Override
    public void onClick(View view) {
        AppUpManager.verifyStoragePermissions(createBuild.getActivity());
    }
}
