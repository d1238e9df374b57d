/*
 * Stand-in for the support library's ViewPager: shows the adapter's page for the current item as
 * a fragment filling this view, and tells the listeners added with a(listener) which page is
 * selected. Pages change through setCurrentItem only; there is no swiping.
 */
package android.support.v4.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the pages and shows the first. */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        show(0);
    }

    /** Shows the page and tells the listeners, unless it is the one already shown. */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        show(item);
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    /** Adds a page change listener. */
    public void a(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void show(int item) {
        current = item;
        adapter.fragmentManager.beginTransaction().replace(getId(), adapter.getItem(item)).commitNow();
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /** Pages given as fragments. */
    public abstract static class PagerAdapter {
        private final FragmentManager fragmentManager;

        public PagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract Fragment getItem(int position);

        public abstract int getCount();
    }
}
