package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu anchored to a view; the platform's PopupMenu does the work.
 */
public class ActionPopup extends PopupMenu {

    public ActionPopup(Context context, View anchor) {
        super(context, anchor);
    }

    /**
     * Called when an item of the popup is tapped.
     */
    public interface OnMenuItemClickListener extends PopupMenu.OnMenuItemClickListener {
    }
}
