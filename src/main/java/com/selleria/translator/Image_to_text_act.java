package com.selleria.translator;

import android.app.Activity;

/**
 * The image to text screen, opened from SecondActivity.
 */
public class Image_to_text_act extends Activity {
}
