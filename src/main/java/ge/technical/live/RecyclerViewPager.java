package ge.technical.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal app grid. A swipe settles on one whole page.
 */
public class RecyclerViewPager extends RecyclerView {
    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each item is one page as wide as the list, so snapping to one item settles on a whole
        // page.
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
