// Stand-in for TalkingData's codeless tracking ("dot") runtime (no registry serves it): the fragment
// hooks do nothing.
package com.tendcloud.dot;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class DotFragmentManager {

    private DotFragmentManager() {
    }

    public static void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
    }

    public static void onVisibilityChangedToUser(Fragment fragment, boolean isVisibleToUser, boolean fromUserVisibleHint) {
    }
}
