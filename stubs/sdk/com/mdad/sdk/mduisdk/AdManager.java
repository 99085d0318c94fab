// Stand-in for the mdad task-wall SDK: the wall has no tasks to offer, so opening it says so.
package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public void openCplTaskList(Activity activity) {
        Toast.makeText(activity, "暂无任务", Toast.LENGTH_SHORT).show();
    }
}
