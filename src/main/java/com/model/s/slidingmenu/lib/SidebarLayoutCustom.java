/*
 * A sidebar panel that builds its content lazily. The first refreshWidgets call before
 * initialization shows a centered spinner and starts a background init task; initialize inflates
 * the content layout, wires the search bar, settings button and divider, then calls buildWidgets,
 * which fills the widget list in the order given by a semicolon-separated preference string.
 * Widgets kept in translatedViews move with the search bar through setContentTranslationX. Setting
 * the static needsRebuild flag makes the next window-visibility change clear and rebuild the list,
 * and color-mode callbacks from the search bar's blur drawable switch the search icon between
 * black and white.
 */
package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.trusted.BlurAndWeatherTask;
import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.CalendarWidget;
import widgets.FlipWidget;
import widgets.OsColor4x2Widget;
import widgets.SuggestWidget;
import widgets.WeatherOs14Widget;
import widgets.WeatherWidget;

import app.store.events.ToolbarActionClickListener;
import prefs.PreferenceStore;
import tasks.TaskCallback;
import tasks.TaskExecutor;

import com.model.s.launcher.Insettable;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.blur.BlurDrawable;
import com.model.s.launcher.graphics.IconNormalizer;
import com.model.s.launcher.setting.data.SettingData;
import util.ViewUtils;
import com.model.s.launcher.views.ObservableNestedScrollView;
import com.model.s.slidingmenu.custom.SidebarClockWidget;
import com.model.s.slidingmenu.custom.SidebarTaboolaNews;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SidebarLayoutCustom extends FrameLayout implements Insettable, BlurDrawable.OnColorModeChange {
    private SuggestWidget suggestWidget;
    private WeatherWidget weatherWidget;
    private WeatherOs14Widget weatherOs14Widget;
    private SidebarClockWidget clockWidget;
    private SidebarTaboolaNews newsWidget;
    private CalendarWidget calendarWidget;
    private final Context context;
    /**
     * Widgets that setContentTranslationX shifts together with the search bar; cleared before a
     * rebuild so detached views are not moved.
     */
    private final HashSet<View> translatedViews = new HashSet<>();
    private ViewGroup widgetContainer;
    private BlurConstraintLayout searchBar;
    private TextView searchIcon;
    ConstraintLayout contentLayout;
    private ObservableNestedScrollView scrollView;
    /**
     * The last child of widgetContainer once built; addNewsWidget inserts in front of it, and its
     * params get the drag layer's bottom inset as height.
     */
    private View spacerView = null;
    private OsColor4x2Widget osColorWidget;
    /**
     * Set by initialize on its first run so later calls skip the inflation; refreshWidgets also
     * reads it to decide whether to show the spinner.
     */
    boolean initialized = false;
    ProgressBar loadingView;
    private View searchBgContainer;
    /**
     * Cleared on the first refreshWidgets call that shows the spinner, so the init task is started
     * at most once.
     */
    private boolean needsLoading = true;


    public SidebarLayoutCustom(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SidebarLayoutCustom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewConfiguration.get(context).getScaledTouchSlop();
        this.setBackgroundDrawable(null);
    }

    /**
     * Appends widgets to widgetContainer and sets up the search bar, so widgetContainer and
     * searchBar must already be assigned by initialize, and a rebuild must empty the container
     * first, as onWindowVisibilityChanged does.
     */
    private void buildWidgets(Context context) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Sizes come from the shorter screen side. For 1080x2340 this is 75 px (75.6 truncated),
        // itemSpace 33 and sidePadding 30.
        int smallestScreenWidthDp = (int) (0.07f * Math.min(widthPixels, heightPixels));
        int responsivePadding = Math.max(smallestScreenWidthDp, ViewUtils.getStatusBarHeight(context));
        final int itemSpace = (int) (0.45f * smallestScreenWidthDp);
        final int sidePadding = (int) (0.028f * Math.min(widthPixels, heightPixels));
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.topMargin = itemSpace;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int iconSize = Utilities.getIconSize(1, context);
        float iconBorderSpace = Utilities.pxFromDp(8, dm);
        // Width available to an icon row: 88.4% of the screen minus 16 dp, e.g. 1080 px at density
        // 2.75 gives 954.72 - 44 = 910.72 px.
        float iconRowWidth = (widthPixels * 0.884f) - Utilities.pxFromDp(16, dm);
        float iconSpace = android.support.v4.media.ThemeStyleHelper.normalizeScaled(iconRowWidth, iconSize * 4, 8, iconBorderSpace);
        // Half of the part of iconSize left outside S_ICON_RATIO, plus iconSpace; this single
        // offset indents the search bar (less 8 dp) and each widget header so their content lines
        // up.
        int targetIconLeftPadding = (int) ((1 - IconNormalizer.S_ICON_RATIO) / 2 * iconSize + iconSpace);

        PreferenceStore preferences = PreferenceStore.getInstance(context);
        String listCfg = preferences.getString(R.string.sidebar_list_cfg, "sidebar_pref_name", "sidebar_list_cfg");
        // Entries are widget keys in display order; an entry matching no case below adds nothing,
        // and a repeated key adds another widget while the field keeps only the last one.
        String[] sidebarListCfg = listCfg.split(";");

        // On OS14 the weather, calendar and clock entries are replaced by a single flip widget at the top
        if (Utilities.IS_OS14_LAUNCHER) {
            // Example: weather;recent;calendar becomes flip;recent, since any number of matching
            // keys yields one flip entry, always placed first whatever their position.
            boolean shouldAddFlipWidget = false;
            List<String> filteredList = new ArrayList<>();
            for (int i = 0; i < sidebarListCfg.length; i++) {
                if (TextUtils.equals("weather", sidebarListCfg[i])
                        || TextUtils.equals("calendar", sidebarListCfg[i])
                        || TextUtils.equals("weather_os14", sidebarListCfg[i])
                        || TextUtils.equals("clock", sidebarListCfg[i])) {
                    shouldAddFlipWidget = true;
                } else {
                    filteredList.add(sidebarListCfg[i]);
                }
            }
            if (shouldAddFlipWidget) {
                filteredList.add(0, "flip");
            }
            sidebarListCfg = filteredList.toArray(new String[0]);
        }
        this.searchBar.setPadding(targetIconLeftPadding - Utilities.pxFromDp(8, dm), 0, 0, 0);
        boolean includeNewsWidget = false;
        // Each entry gets its own params, so per-case changes such as flip's zero margins do not
        // leak to later widgets.
        for (int current = 0; current < sidebarListCfg.length; current++) {
            String item = sidebarListCfg[current];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = itemSpace;
            layoutParams.leftMargin = sidePadding;
            layoutParams.rightMargin = sidePadding;

            switch (item) {
                case "text_clock":
                    clockWidget = new SidebarClockWidget(context, null);
                    clockWidget.setLayoutParams(layoutParams);
                    widgetContainer.addView(clockWidget, layoutParams);
                    clockWidget.update();
                    break;
                // Added to translatedViews so it slides with the search bar; its header is
                // indented to targetIconLeftPadding when present.
                case "recent":
                    suggestWidget = new SuggestWidget(context);
                    suggestWidget.setId(R.id.suggest_content);
                    suggestWidget.setLayoutParams(layoutParams);
                    widgetContainer.addView(suggestWidget, layoutParams);
                    suggestWidget.update();
                    translatedViews.add(suggestWidget);
                    View view = suggestWidget.findViewById(R.id.header_widget_layout);
                    if (view != null) {
                        view.setPadding(targetIconLeftPadding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    }
                    break;
                case "weather":
                    weatherWidget = new WeatherWidget(context);
                    View weaView = weatherWidget.findViewById(R.id.header_widget_layout);
                    if (weaView != null) {
                        weaView.setPadding(targetIconLeftPadding, weaView.getPaddingTop(), weaView.getPaddingRight(), weaView.getPaddingBottom());
                    }
                    weatherWidget.setId(R.id.weather_content);
                    weatherWidget.setLayoutParams(layoutParams);
                    widgetContainer.addView(weatherWidget, layoutParams);
                    weatherWidget.update();
                    translatedViews.add(weatherWidget);
                    break;
                case "news":
                    includeNewsWidget = true;
                    break;
                // Not put in translatedViews, so it stays in place when the content is translated;
                // the calendar, flip and both clock widgets are likewise left out.
                case "weather_os14": {
                    weatherOs14Widget = new WeatherOs14Widget(context);
                    weatherOs14Widget.setId(R.id.weather_content);
                    weatherOs14Widget.setLayoutParams(layoutParams);
                    widgetContainer.addView(weatherOs14Widget, layoutParams);
                    // Cached weather is parsed synchronously; with a result the binding is handed
                    // to BlurAndWeatherTask through TaskExecutor, otherwise the widget is bound
                    // with nulls right away.
                    WeatherParser.WeatherInfo weatherCache = WidgetWeatherActivity.parseWeatherInfo(
                            WidgetWeatherActivity.loadWeatherCache(getContext()), null);
                    if (weatherCache != null) {
                        TaskExecutor.execute(new BlurAndWeatherTask(4, this, weatherCache), null);
                    } else {
                        weatherOs14Widget.bindWeather(null, null);
                    }
                    View os14Header = weatherOs14Widget.findViewById(R.id.header_widget_layout);
                    if (os14Header != null) {
                        os14Header.setPadding(targetIconLeftPadding, os14Header.getPaddingTop(), os14Header.getPaddingRight(), os14Header.getPaddingBottom());
                    }
                    break;
                }
                case "calendar":
                    calendarWidget = new CalendarWidget(context);
                    calendarWidget.setId(R.id.calendar_content);
                    calendarWidget.setLayoutParams(layoutParams);
                    widgetContainer.addView(calendarWidget, layoutParams);
                    calendarWidget.update();
                    break;
                case "flip": {
                    // Margins cleared so the flip widget spans the full container width, unlike
                    // the other entries.
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    FlipWidget flipWidget = new FlipWidget(getContext());
                    flipWidget.setLayoutParams(layoutParams);
                    widgetContainer.addView(flipWidget, layoutParams);
                    flipWidget.update();
                    break;
                }
                case "clock": {
                    // Builds params equal to the shared ones; the widget gets no update here, only
                    // refresh from refreshWidgets or update from updateOsColorWidget.
                    LinearLayout.LayoutParams clockParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    clockParams.topMargin = itemSpace;
                    clockParams.leftMargin = sidePadding;
                    clockParams.rightMargin = sidePadding;
                    osColorWidget = new OsColor4x2Widget(context);
                    osColorWidget.setId(R.id.os_color_4x2_content);
                    osColorWidget.setLayoutParams(clockParams);
                    widgetContainer.addView(osColorWidget, clockParams);
                    break;
                }
            }
        }
        searchBar.setOnClickListener(new SearchClickListener(context));
        if (includeNewsWidget) {
            // This runs after the synchronous addView below, so the news widget goes in before
            // the spacer.
            post(() -> SidebarLayoutCustom.addNewsWidget(this, itemSpace, sidePadding, context));
        }
        // The spacer's params object goes to DragInsetsRunnable, which 2 s later writes the drag
        // layer's bottom inset into its height, leaving that much room below the last widget.
        spacerView = new View(context);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        widgetContainer.postDelayed(new DragInsetsRunnable(context, spacerParams), 2000);
        widgetContainer.addView(spacerView, spacerParams);
    }


    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (needsRebuild) {
            if (widgetContainer != null) {
                widgetContainer.removeAllViews();
                // Removed widgets must leave translatedViews, otherwise later translations would
                // still move them.
                translatedViews.clear();
                buildWidgets(getContext());
            }
            needsRebuild = false;
        }
    }

    @Override
    public void refresh(boolean darkText) {
        if (this.searchIcon != null) {
            if (darkText) {
                this.searchIcon.setTextColor(Color.BLACK);
                Drawable[] searchDrawables = this.searchIcon.getCompoundDrawables();
                if (searchDrawables[0] != null) {
                    searchDrawables[0].setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                }
            } else {
                this.searchIcon.setTextColor(Color.WHITE);
                Drawable[] searchDrawables = this.searchIcon.getCompoundDrawables();
                if (searchDrawables[0] != null) {
                    searchDrawables[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
            }

        }

    }

    @Override
    public void setInsets(Rect insets) {
    }

    /**
     * Before initialize translatedViews is empty and searchBar null, so the call does nothing.
     */
    public final void setContentTranslationX(float translationX) {
        Iterator<View> viewIterator = translatedViews.iterator();
        while (viewIterator.hasNext()) {
            viewIterator.next().setTranslationX(translationX);
        }
        if (searchBar != null) searchBar.setTranslationX(translationX);
    }
    public final void updateOsColorWidget() {
        if (osColorWidget != null) osColorWidget.update();
    }

    /**
     * Shared by all instances; read and cleared in onWindowVisibilityChanged.
     */
    public static boolean needsRebuild = false;
    /**
     * Only the first call made before initialize adds the spinner and starts SidebarInitTask; its
     * callback posts LoadingFinishedRunnable 500 ms later. Every call then updates whichever
     * widgets exist, which are none until the list is built.
     */
    public final void refreshWidgets() {
        if (!initialized && needsLoading) {
            this.needsLoading = false;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            loadingView = (ProgressBar) inflater.inflate(R.layout.sidebar_loading, this, false);

            // FrameLayout params with center gravity keep the spinner in the middle of the panel.
            LayoutParams loadingParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingParams.gravity = Gravity.CENTER;

            addView(loadingView, loadingParams);

            TaskExecutor.execute(
                    new androidx.appcompat.app.SidebarInitTask(this, 5),
                    new TaskCallback() {
                        @Override
                        public final void back(String result) {
                            LoadingFinishedRunnable task = new LoadingFinishedRunnable(SidebarLayoutCustom.this);
                            SidebarLayoutCustom.this.postDelayed(task, 500);
                        }
                    }
            );
        }


        if (this.suggestWidget != null) {
            this.suggestWidget.update();
        }
        if (this.newsWidget != null) {
            this.newsWidget.update();
        }
        if (this.clockWidget != null) {
            this.clockWidget.update();
        }
        // The OS color widget gets refresh here, while updateOsColorWidget calls its update.
        if (this.osColorWidget != null) {
            this.osColorWidget.refresh();
        }
    }

    /**
     * Any exception is swallowed, including the null pointer raised when no weather_os14 entry
     * built weatherOs14Widget, so the call then has no effect.
     */
    public static void bindWeatherData(SidebarLayoutCustom widget, WeatherData weatherData, WeatherParser.WeatherInfo weatherInfo) {
        try {
            widget.weatherOs14Widget.bindWeather(weatherData, weatherInfo);

            return;
        } catch (Exception ignored) {

        }
    }

    /**
     * Runs from a post in buildWidgets, after the spacer is added, so indexOfChild places the news
     * widget just before it; if the spacer were absent the index would be -1, which addView treats
     * as append. The responsivePadding argument receives sidePadding.
     */
    public static void addNewsWidget(SidebarLayoutCustom widget, int topSpace, int responsivePadding, Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topSpace;
        layoutParams.leftMargin = responsivePadding;
        layoutParams.rightMargin = responsivePadding;
        widget.newsWidget = new SidebarTaboolaNews(context, null);
        widget.newsWidget.setLayoutParams(layoutParams);
        widget.widgetContainer.addView(widget.newsWidget, widget.widgetContainer.indexOfChild(widget.spacerView), layoutParams);
        widget.newsWidget.update();
        widget.translatedViews.add(widget.newsWidget);
    }

    /**
     * Runs once per instance. contentLayout is inflated without being attached and left GONE; this
     * method does not add it to the panel.
     */
    public static void initialize(SidebarLayoutCustom widget) {
        if (!widget.initialized) {
            widget.initialized = true;
            Context ctx = widget.getContext();
            SettingData.getNightModeEnable(ctx);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            widget.contentLayout = (ConstraintLayout) inflater.inflate(R.layout.layout_custom_content, widget, false);
            DisplayMetrics displayMetrics = widget.getResources().getDisplayMetrics();
            widget.contentLayout.setVisibility(View.GONE);
            widget.widgetContainer = widget.contentLayout.findViewById(R.id.list_widget);
            widget.searchBar = widget.contentLayout.findViewById(androidx.appcompat.R.id.search_bar);
            widget.searchIcon = widget.contentLayout.findViewById(R.id.ic_search);
            widget.scrollView = widget.contentLayout.findViewById(R.id.scroll_view);
            ImageView settingView = widget.contentLayout.findViewById(R.id.sidebar_setting);
            settingView.setOnClickListener(new ToolbarActionClickListener(widget, 4));
            Drawable searchBg = widget.searchBar.getBackground();
            // Registers this panel for color-mode changes and applies the current mode at once, so
            // the icon color is right before the first change.
            if (searchBg instanceof BlurDrawable) {
                BlurDrawable blurDrawable = (BlurDrawable) searchBg;
                blurDrawable.onColorModeChange = widget;
                widget.refresh(blurDrawable.darkTextMode);
            }
            // Here the base is 2.8% of the shorter side, not buildWidgets' 7%: for 1080x2340 it is
            // 30 px, so with a 63 px status bar the top padding is 63 and the bottom 7 (7.5
            // truncated).
            int smallestScreenWidthDp = (int) (0.028f * Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels));
            int responsivePadding = Math.max(smallestScreenWidthDp, ViewUtils.getStatusBarHeight(ctx));
            widget.searchBgContainer = widget.contentLayout.findViewById(R.id.search_bg_container);
            widget.searchBgContainer.setPadding(smallestScreenWidthDp, responsivePadding, smallestScreenWidthDp, (int) (smallestScreenWidthDp * 0.25f));
            View titleView = widget.contentLayout.findViewById(R.id.search_divider);
            // The divider starts fully transparent; the scroll listener receives it with a 20 dp
            // threshold.
            titleView.setAlpha(0.0f);
            float topThreshold = Utilities.pxFromDp(20.0f, displayMetrics);
            widget.scrollView.setScrollViewListener(new DividerScrollListener(topThreshold, titleView));
            // Called last because it uses widgetContainer and searchBar assigned above.
            widget.buildWidgets(ctx);
        }
    }

    /**
     * Drops the reference only; the spinner is not removed from the layout here.
     */
    static void clearLoadingView(SidebarLayoutCustom widget) {
        widget.loadingView = null;
    }
}
