package com.selleria.translator;

import unnamed.BaseActivity;

/**
 * The language translator screen, opened from SecondActivity.
 */
public class Main_activity extends BaseActivity {
}
