package unnamed;

import android.app.Activity;

/**
 * The base of every screen. The screens use only what the platform's Activity offers.
 */
public class BaseActivity extends Activity {
}
