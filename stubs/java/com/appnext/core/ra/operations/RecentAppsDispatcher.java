// Stand-in for the Appnext SDK: the recent-apps operations talk to the ad network and are not
// rebuilt; the operation for an action logs the action and its data.
package com.appnext.core.ra.operations;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appnext.core.ra.services.RecentAppsConstants;

public final class RecentAppsDispatcher {
    public static final String TAG = "RecentApps";

    private RecentAppsDispatcher() {
    }

    public static Operation getOperation(Context context, final RecentAppsConstants.RecentAppAction action, final Bundle data) {
        return new Operation() {
            @Override
            public void execute() {
                Log.i(TAG, action.name() + " " + data.getString("more_data"));
            }
        };
    }

    public interface Operation {
        void execute();
    }
}
