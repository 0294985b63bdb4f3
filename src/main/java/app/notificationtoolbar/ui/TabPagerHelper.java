/*
 * Links a strip of tab views in tabContainer to a ViewPager whose pages already exist inside it,
 * each found by its layout id. addTab inflates a tab, records its index, layout id and scroll
 * value, and then notifies the pager adapter. Clicking a tab moves the pager to that tab's page,
 * and changing the page marks the matching tab child as selected. restoreListSelections later
 * pushes each stored value into its page's ListView.
 */
package app.notificationtoolbar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.model.s.launcher.AppInfo;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class TabPagerHelper {

    /**
     * Holds the scrollY stored for each tab, later used as a ListView selection position; index i
     * lines up with index i of tabLayoutIds.
     */
    private ArrayList<Integer> listSelections = new ArrayList<>();
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Looks up the index that addTab recorded for the clicked tab view.
            viewPager.setCurrentItem(tabIndexByView.get(view));
        }
    };
    private Context context;
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        }

        @Override
        public final int getCount() {
            return tabLayoutIds.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // No page is created here: each layout id must name a view already inside the
            // ViewPager, and that view is returned as it is. destroyItem also leaves it in place.
            return viewPager.findViewById(tabLayoutIds.get(position));
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself.
            return view == object;
        }
    };
    private ViewGroup tabContainer;
    private ViewPager viewPager;
    private HashMap<View, Integer> tabIndexByView = new HashMap<>();
    private ArrayList<Integer> tabLayoutIds = new ArrayList<>();

    public TabPagerHelper(Context context, ViewGroup tabContainer, ViewPager viewPager) {
        this.context = context;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                // Selection follows child position, so tabContainer must hold only the tabs added
                // by addTab, in the order they were added.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    tabContainer.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    public final void addTab(AppInfo appInfo, int layoutId, int scrollY) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.tab_notification_toolbar_more, tabContainer, false);
        if (appInfo != null) {
            ((TextView) view.findViewById(R.id.tab_text)).setText(appInfo.title);
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageBitmap(appInfo.iconBitmap);
        }
        view.setOnClickListener(tabClickListener);
        int index = tabLayoutIds.size();
        // The new tab starts selected only if the pager already shows its index, for example the
        // first tab while the current item is 0.
        view.setSelected(viewPager.getCurrentItem() == index);
        tabIndexByView.put(view, index);
        tabContainer.addView(view);
        // All three lists grow together to keep index aligned. The adapter is notified last so
        // getCount sees the new size.
        tabLayoutIds.add(layoutId);
        listSelections.add(scrollY);
        pagerAdapter.notifyDataSetChanged();
    }

    public final void restoreListSelections() {

        if (viewPager != null && tabLayoutIds != null && tabLayoutIds.size() > 0) {
            for (int i = 0; i < tabLayoutIds.size(); i++) {
                ListView listView = viewPager.findViewById(tabLayoutIds.get(i));
                // Every page must be a ListView; the scrollY stored for tab i is passed to it as
                // the selected item position.
                listView.setSelection(listSelections.get(i));
            }
        }
    }
}
