/*
 * Inflates fragment_fusion_web, whose root must be a WebView or the cast throws, and keeps that
 * view in webView. attachToRoot is false, so the caller attaches the view by returning it from
 * onCreateView.
 */
package com.dorrara.fusionviewservice.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrara.fusionviewservice.R;

public class FragmentFusionWebBinding {

    public final WebView webView;

    private FragmentFusionWebBinding(WebView webView) {
        this.webView = webView;
    }

    public static FragmentFusionWebBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FragmentFusionWebBinding((WebView) inflater.inflate(R.layout.fragment_fusion_web, parent, false));
    }
}
