/*
 * Hosts a single fragment in the content area. Subclasses choose the fragment by overriding
 * createFragment, and the default builds it from the openType and openValue extras.
 */
package com.dorrara.fusionviewservice.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.dorrara.fusion.yl.fragment.WebFragment;

/**
 * 应用内的网页界面，按 openType 和 openValue 打开页面
 */
public class FusionWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the old fragment itself, so adding another
        // here would stack two pages.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, createFragment()).commit();
        }
    }

    protected Fragment createFragment() {
        // When the openType extra is missing the value is 0, which matches no OpenType.
        return WebFragment.newInstance(getIntent().getIntExtra("openType", 0), getIntent().getStringExtra("openValue"));
    }
}
