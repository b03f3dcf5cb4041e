package com.dorrara.fusion.yl.activity;

import android.app.Activity;

/**
 * Stand-in for the account service's screen, which is not rebuilt here: a plain activity that opens.
 */
public class LoginActivity extends Activity {
}
