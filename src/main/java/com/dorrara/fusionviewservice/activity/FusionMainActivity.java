/*
 * Launcher screen that reuses FusionWebActivity's fragment hosting but loads the appDomain from
 * config.json instead of reading the intent extras.
 */
package com.dorrara.fusionviewservice.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.dorrara.fusion.yl.fragment.WebFragment;
import com.dorrara.fusiondataservice.data.DataPreference;
import com.dorrara.fusionviewservice.type.OpenTypeTool;

/**
 * 应用的入口，展示门户首页
 */
public class FusionMainActivity extends FusionWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which creates and adds the fragment. That way
        // OpenTypeTool already holds a context before the page can start web screens.
        OpenTypeTool.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return WebFragment.newInstance(DataPreference.readConfig().getAppDomain());
    }
}
