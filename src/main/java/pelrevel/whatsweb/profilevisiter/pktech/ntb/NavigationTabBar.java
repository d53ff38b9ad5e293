/*
 * Builds one equal-width tab per Model, each an icon above a title, and keeps the highlighted tab
 * in step with an attached ViewPager in both directions. Tapping a tab moves the pager, and a page
 * change runs select. setModels replaces the tabs and highlights the first one; setViewPager moves
 * the pager to a start index and highlights that tab. select assumes the children were built by
 * setModels, and it matches them to models by position.
 */
package pelrevel.whatsweb.profilevisiter.pktech.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A plain tab bar under a ViewPager: one tab per model (icon and title). The shown page's tab is
 * filled with its model colour; the others show the colour in their title.
 */
public class NavigationTabBar extends LinearLayout {

    /**
     * Indexed in step with the child tabs; select reads each tab's colour by child position.
     */
    private ArrayList<Model> models = new ArrayList<>();
    private ViewPager viewPager;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setModels(ArrayList<Model> models) {
        this.models = models;
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // The padding and the 48 by 48 icon size are raw pixels, not density-independent
            // units, so they look smaller on denser screens.
            tab.setPadding(0, 8, 0, 8);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(models.get(i).icon);
            tab.addView(icon, new LayoutParams(48, 48));
            TextView title = new TextView(getContext());
            title.setText(models.get(i).title);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until setViewPager is called, a tap does nothing.
                    if (viewPager != null) viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the bar equally; for example, four tabs each take a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Highlights the first tab; with an empty list the loop in select has no children and does
        // nothing.
        select(0);
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected fires only when the page actually changes, so select is also called
        // directly for the case where index is already the current page.
        viewPager.setCurrentItem(index);
        select(index);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            // The title is child 1 because setModels adds the icon first.
            TextView title = (TextView) tab.getChildAt(1);
            int color = models.get(i).color;
            tab.setSelected(i == index);
            // Example with two models, red and blue, and index 1: tab 0 gets a transparent
            // background and a red title, and tab 1 gets a blue background and a white title.
            tab.setBackgroundColor(i == index ? color : Color.TRANSPARENT);
            title.setTextColor(i == index ? Color.WHITE : color);
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        /**
         * Left null when the builder's title is never set, which the TextView shows as empty text.
         */
        private String title;

        private Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
