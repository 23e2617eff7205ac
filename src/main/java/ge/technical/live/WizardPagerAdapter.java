package ge.technical.live;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Serves the two pages that the layout places inside the ViewPager: page 0 (search, banner, tiles
 * and widgets) and page 1 (the app grid). The views belong to the layout, so none is created or
 * destroyed here.
 */
public class WizardPagerAdapter extends PagerAdapter {
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The position indexes the layout's children directly, so child 0 must be the home page
        // and child 1 the app grid.
        return collection.getChildAt(position);
    }

    /**
     * Left empty because the views stay in the layout for the pager's whole life.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
    }

    @Override
    public int getCount() {
        // This must match the layout's child count, or getChildAt gives null.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
