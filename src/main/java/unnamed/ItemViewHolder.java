/*
 * Holds the title TextView and icon ImageView of one item.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView titleView;
    public ImageView iconView;
}
