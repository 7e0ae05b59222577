package com.selleria.translator;

import unnamed.BaseActivity;

/**
 * The image to text screen, opened from SecondActivity.
 */
public class Image_to_text_act extends BaseActivity {
}
