package com.selleria.translator;

import android.app.Activity;

/**
 * The language translator screen, opened from SecondActivity.
 */
public class Main_activity extends Activity {
}
