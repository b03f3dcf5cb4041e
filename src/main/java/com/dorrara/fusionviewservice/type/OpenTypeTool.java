/*
 * Builds intents that open FusionWebActivity with openType WEB and the URL as openValue.
 * startWebActivity uses a static context that init must set first.
 */
package com.dorrara.fusionviewservice.type;

import android.content.Context;
import android.content.Intent;

import com.dorrara.fusionviewservice.activity.FusionWebActivity;

public class OpenTypeTool {

    private static Context sContext;

    public static void init(Context context) {
        // Storing the application context means no activity is kept alive by this static field.
        sContext = context.getApplicationContext();
    }

    /**
     * 在新的应用内网页界面打开链接
     */
    public static void startWebActivity(String url) {
        // NEW_TASK is required because an application context starts the activity outside any
        // task. Calling this before init throws a NullPointerException.
        sContext.startActivity(getWebIntent(sContext, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static Intent getWebIntent(Context context, String url) {
        return new Intent(context, FusionWebActivity.class)
                .putExtra("openType", OpenType.WEB.getType())
                .putExtra("openValue", url);
    }
}
