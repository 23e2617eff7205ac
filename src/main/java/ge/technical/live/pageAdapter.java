/*
 * Binds one grid page for each appPages entry in the list given to the constructor. Each bind
 * clears that page's GridLayout. It then inflates a cell for every entry of the static
 * MainActivity.ItemsArray whose page number equals the page's name. Each cell gets a click that
 * starts the package's launch intent, if it has one. The items are read at bind time, so a rebind
 * shows the list's current contents.
 */
package ge.technical.live;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One item per page, as wide as the list. A page shows the entries of MainActivity.ItemsArray
 * whose page number is its own, four to a row, each as its icon over its name.
 */
public class pageAdapter extends RecyclerView.Adapter<pageAdapter.PageHolder> {
    Context context;
    ArrayList<appPages> pages;

    public pageAdapter(Context context, ArrayList<appPages> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.page_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Holders are recycled between pages, so without this a reused page would keep the
        // previous page's cells as well.
        holder.grid.removeAllViews();
        // Walks the whole item list for every page bound and keeps the list's order within a page.
        for (final appItems item : MainActivity.ItemsArray) {
            if (item.getPageName() != pages.get(position).getName()) {
                continue;
            }
            View app = LayoutInflater.from(context).inflate(R.layout.app_item, holder.grid, false);
            ((ImageView) app.findViewById(R.id.icon)).setImageDrawable(item.getImgIcon());
            ((TextView) app.findViewById(R.id.name)).setText(item.getName());
            app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The built-in entries carry "system", which has no launch intent.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                    if (launch != null) {
                        context.startActivity(launch);
                    }
                }
            });
            holder.grid.addView(app);
        }
    }

    @Override
    public int getItemCount() {
        // One item per page, so an empty page list shows no pages.
        return pages.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        GridLayout grid;

        PageHolder(View itemView) {
            super(itemView);
            // The page_item layout's root must be a GridLayout, or this cast throws.
            grid = (GridLayout) itemView;
        }
    }
}
