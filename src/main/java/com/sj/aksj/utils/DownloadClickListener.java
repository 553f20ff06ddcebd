package com.sj.aksj.utils;

import android.view.View;

// onClick execution is wrapped by SingleClickAspect at build time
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
