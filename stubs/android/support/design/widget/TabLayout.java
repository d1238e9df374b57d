/*
 * Stand-in for the design library's TabLayout, under the obfuscated member names the app calls:
 * a scrolling row of tappable tabs, the selected one marked in colour and scrolled to. The first
 * tab added starts selected.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static final int GRAVITY_FILL = 0;
    private final LinearLayout strip;
    private final List<e> tabs = new ArrayList<>();
    private e selected;
    private b listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** Makes a new tab. */
    public e a() {
        return new e();
    }

    /** Adds a tab at the end. */
    public void a(e tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            select(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** With GRAVITY_FILL the tabs share out any width to spare. */
    public void setTabGravity(int gravity) {
        setFillViewport(gravity == GRAVITY_FILL);
    }

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    private void select(e tab) {
        if (tab == selected) {
            if (listener != null) listener.c(tab);
            return;
        }
        if (selected != null) {
            selected.mark(false);
            if (listener != null) listener.b(selected);
        }
        selected = tab;
        tab.mark(true);
        post(() -> smoothScrollTo(tab.view.getLeft(), 0));
        if (listener != null) listener.a(tab);
    }

    /** Tab listener: a selected, b unselected, c reselected. */
    public interface b {
        void a(e tab);

        void b(e tab);

        void c(e tab);
    }

    /** A tab. */
    public class e {
        private final TextView view = new TextView(getContext());
        private int position;

        e() {
            view.setGravity(Gravity.CENTER);
            view.setPadding(32, 24, 32, 24);
            view.setOnClickListener(v -> select(this));
            mark(false);
        }

        /** Sets the text. */
        public e a(CharSequence text) {
            view.setText(text);
            return this;
        }

        /** The position. */
        public int c() {
            return position;
        }

        private void mark(boolean on) {
            view.setSelected(on);
            view.setBackgroundColor(on ? 0xFF1565C0 : 0xFFE0E0E0);
            view.setTextColor(on ? Color.WHITE : Color.BLACK);
        }
    }

    /** Selects the tab of the page the pager shows. */
    public static class f implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public f(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.select(tabLayout.tabs.get(position));
        }
    }
}
