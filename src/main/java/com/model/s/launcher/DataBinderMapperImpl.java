/*
 * Turns Android layout resource ids and root-view tags into concrete data-binding classes for 29
 * layouts, and exposes the lookup tables the data-binding runtime reads through this mapper. A
 * view lookup first turns the resource id into a local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the matching binding class. getLayoutId runs the same relation in reverse, from tag string to
 * resource id, through InnerLayoutIdLookup, while convertBrIdToString reads the four variable
 * names held in InnerBrLookup. All tables are static, filled once in static initializers and only
 * read afterwards, and collectDependencies returns ten other DataBinderMapper instances.
 */
package com.model.s.launcher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s.launcher.databinding.ActivityPrimeSubSectionAllBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionRemoveadBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBindingImpl;
import com.model.s.launcher.databinding.ActivitySettingChooseBindingImpl;
import com.model.s.launcher.databinding.ClockWidgetIos4x2BindingImpl;
import com.model.s.launcher.databinding.ClockWidgetIos4x4BindingImpl;
import com.model.s.launcher.databinding.ClockWidgetIosBindingImpl;
import com.model.s.launcher.databinding.DownloadProgressContentDialogBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetAddBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetConfigItemBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetConfigLayoutBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetItemEditLayoutBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigMainLayoutBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionBackgroundBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionGridBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionSwipeActionBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionTitleBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigTabLayoutBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigViewPagerBindingImpl;
import com.model.s.launcher.databinding.PrimeGuideActivityBindingImpl;
import com.model.s.launcher.databinding.PrimeGuideDialogLayoutBindingImpl;
import com.model.s.launcher.databinding.SuperFolderLayoutBindingImpl;
import com.model.s.launcher.databinding.ThemeIconShapeLayoutBindingImpl;
import com.model.s.launcher.databinding.ThemeSelectItemLayoutBindingImpl;
import com.model.s.launcher.databinding.ThemeSelectLayoutBindingImpl;
import com.model.s.launcher.databinding.WallpaperSelectItemLayoutBindingImpl;
import com.model.s.launcher.databinding.WallpaperSelectLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout appears in four places: a LAYOUT_ constant, INTERNAL_LAYOUT_ID_LOOKUP, a switch
 * case in getDataBinder, and InnerLayoutIdLookup. A layout whose id is in the lookup but has no
 * switch case makes getDataBinder return null even though the id was found.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 29 and must be unique and nonzero: SparseIntArray.get
   * returns 0 for an absent key, so the > 0 checks below treat 0 as "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYPRIMESUBSECTION = 1;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONALL = 2;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD = 3;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE = 4;

  private static final int LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME = 5;

  private static final int LAYOUT_ACTIVITYSETTINGCHOOSE = 6;

  /**
   * clock_widget_ios is the only layout whose binding is built from an array of root views, so it
   * is the only case in the View[] overload of getDataBinder.
   */
  private static final int LAYOUT_CLOCKWIDGETIOS = 7;

  private static final int LAYOUT_CLOCKWIDGETIOS4X2 = 8;

  private static final int LAYOUT_CLOCKWIDGETIOS4X4 = 9;

  private static final int LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG = 10;

  private static final int LAYOUT_FLIPWIDGETADD = 11;

  private static final int LAYOUT_FLIPWIDGETCONFIGITEM = 12;

  private static final int LAYOUT_FLIPWIDGETCONFIGLAYOUT = 13;

  private static final int LAYOUT_FLIPWIDGETITEMEDITLAYOUT = 14;

  private static final int LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT = 15;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND = 16;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONGRID = 17;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION = 18;

  private static final int LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE = 19;

  private static final int LAYOUT_FOLDERSUPERCONFIGTABLAYOUT = 20;

  private static final int LAYOUT_FOLDERSUPERCONFIGVIEWPAGER = 21;

  private static final int LAYOUT_PRIMEGUIDEACTIVITY = 22;

  private static final int LAYOUT_PRIMEGUIDEDIALOGLAYOUT = 23;

  private static final int LAYOUT_SUPERFOLDERLAYOUT = 24;

  private static final int LAYOUT_THEMEICONSHAPELAYOUT = 25;

  private static final int LAYOUT_THEMESELECTITEMLAYOUT = 26;

  private static final int LAYOUT_THEMESELECTLAYOUT = 27;

  private static final int LAYOUT_WALLPAPERSELECTITEMLAYOUT = 28;

  /**
   * Highest local number; the count of 29 matches the initial capacities of
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_WALLPAPERSELECTLAYOUT = 29;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants; filled once by the static
   * block below and only read by the two getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs one resource id with its local number; a resource id reused as a key would
    // overwrite the earlier entry and leave one local number unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.activity_prime_sub_section, LAYOUT_ACTIVITYPRIMESUBSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.activity_prime_sub_section_all, LAYOUT_ACTIVITYPRIMESUBSECTIONALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.activity_prime_sub_section_removead, LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.activity_prime_sub_section_unlock_feature, LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.activity_prime_sub_section_unlock_theme, LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.activity_setting_choose, LAYOUT_ACTIVITYSETTINGCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.clock_widget_ios, LAYOUT_CLOCKWIDGETIOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.clock_widget_ios_4x2, LAYOUT_CLOCKWIDGETIOS4X2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.clock_widget_ios_4x4, LAYOUT_CLOCKWIDGETIOS4X4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.download_progress_content_dialog, LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.flip_widget_add, LAYOUT_FLIPWIDGETADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.flip_widget_config_item, LAYOUT_FLIPWIDGETCONFIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.flip_widget_config_layout, LAYOUT_FLIPWIDGETCONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.flip_widget_item_edit_layout, LAYOUT_FLIPWIDGETITEMEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.folder_super_config_main_layout, LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.folder_super_config_section_background, LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.folder_super_config_section_grid, LAYOUT_FOLDERSUPERCONFIGSECTIONGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.folder_super_config_section_swipe_action, LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.folder_super_config_section_title, LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.folder_super_config_tab_layout, LAYOUT_FOLDERSUPERCONFIGTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.folder_super_config_view_pager, LAYOUT_FOLDERSUPERCONFIGVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.prime_guide_activity, LAYOUT_PRIMEGUIDEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.prime_guide_dialog_layout, LAYOUT_PRIMEGUIDEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.super_folder_layout, LAYOUT_SUPERFOLDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.theme_icon_shape_layout, LAYOUT_THEMEICONSHAPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.theme_select_item_layout, LAYOUT_THEMESELECTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.theme_select_layout, LAYOUT_THEMESELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.wallpaper_select_item_layout, LAYOUT_WALLPAPERSELECTITEMLAYOUT);
    // Last of 29 entries, one per LAYOUT_ constant; a lookup for any other resource id yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.model.s10.launcher.R.layout.wallpaper_select_layout, LAYOUT_WALLPAPERSELECTLAYOUT);
  }

  /**
   * Builds the binding for a single root view. Returns null when layoutId is not one of the 29
   * known layouts, throws RuntimeException when the view has no tag, and throws
   * IllegalArgumentException when the tag does not match the layout, so a view from a different
   * layout is rejected rather than bound with the wrong class.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view passed in is read; its tag must equal, character for character, the
      // string the matching case compares against.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 29 has a case, and each case either returns or throws, so control
      // never leaves this switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPRIMESUBSECTION: {
          // The constant string is the receiver of equals, so a tag that is not a String, such as
          // an Integer, simply compares false and leads to the exception below instead of a
          // ClassCastException.
          if ("layout/activity_prime_sub_section_0".equals(tag)) {
            return new ActivityPrimeSubSectionBindingImpl(view, component);
          }
          // The message includes the received tag, which shows which layout actually produced the
          // view.
          throw new IllegalArgumentException("The tag for activity_prime_sub_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONALL: {
          if ("layout/activity_prime_sub_section_all_0".equals(tag)) {
            return new ActivityPrimeSubSectionAllBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONREMOVEAD: {
          if ("layout/activity_prime_sub_section_removead_0".equals(tag)) {
            return new ActivityPrimeSubSectionRemoveadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_removead is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKFEATURE: {
          if ("layout/activity_prime_sub_section_unlock_feature_0".equals(tag)) {
            return new ActivityPrimeSubSectionUnlockFeatureBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_unlock_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIMESUBSECTIONUNLOCKTHEME: {
          if ("layout/activity_prime_sub_section_unlock_theme_0".equals(tag)) {
            return new ActivityPrimeSubSectionUnlockThemeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_unlock_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGCHOOSE: {
          if ("layout/activity_setting_choose_0".equals(tag)) {
            return new ActivitySettingChooseBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_setting_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            // Unlike the other cases, this wraps the single view in a one-element array and uses
            // the (component, View[]) constructor, the same one the array overload calls with all
            // of its views.
            return new ClockWidgetIosBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS4X2: {
          if ("layout/clock_widget_ios_4x2_0".equals(tag)) {
            return new ClockWidgetIos4x2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOCKWIDGETIOS4X4: {
          if ("layout/clock_widget_ios_4x4_0".equals(tag)) {
            return new ClockWidgetIos4x4BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x4 is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADPROGRESSCONTENTDIALOG: {
          if ("layout/download_progress_content_dialog_0".equals(tag)) {
            return new DownloadProgressContentDialogBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for download_progress_content_dialog is invalid. Received: " + tag);
        }
        // Example: a layoutId equal to R.layout.flip_widget_add maps to 11; a tag of
        // "layout/flip_widget_add_0" returns a FlipWidgetAddBindingImpl, while
        // "layout/flip_widget_config_item_0" with the same layoutId throws.
        case  LAYOUT_FLIPWIDGETADD: {
          if ("layout/flip_widget_add_0".equals(tag)) {
            return new FlipWidgetAddBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGITEM: {
          if ("layout/flip_widget_config_item_0".equals(tag)) {
            return new FlipWidgetConfigItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETCONFIGLAYOUT: {
          if ("layout/flip_widget_config_layout_0".equals(tag)) {
            return new FlipWidgetConfigLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIPWIDGETITEMEDITLAYOUT: {
          if ("layout/flip_widget_item_edit_layout_0".equals(tag)) {
            return new FlipWidgetItemEditLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_item_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGMAINLAYOUT: {
          if ("layout/folder_super_config_main_layout_0".equals(tag)) {
            return new FolderSuperConfigMainLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONBACKGROUND: {
          if ("layout/folder_super_config_section_background_0".equals(tag)) {
            return new FolderSuperConfigSectionBackgroundBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_background is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONGRID: {
          if ("layout/folder_super_config_section_grid_0".equals(tag)) {
            return new FolderSuperConfigSectionGridBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONSWIPEACTION: {
          if ("layout/folder_super_config_section_swipe_action_0".equals(tag)) {
            return new FolderSuperConfigSectionSwipeActionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_swipe_action is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGSECTIONTITLE: {
          if ("layout/folder_super_config_section_title_0".equals(tag)) {
            return new FolderSuperConfigSectionTitleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGTABLAYOUT: {
          if ("layout/folder_super_config_tab_layout_0".equals(tag)) {
            return new FolderSuperConfigTabLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLDERSUPERCONFIGVIEWPAGER: {
          if ("layout/folder_super_config_view_pager_0".equals(tag)) {
            return new FolderSuperConfigViewPagerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMEGUIDEACTIVITY: {
          if ("layout/prime_guide_activity_0".equals(tag)) {
            return new PrimeGuideActivityBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for prime_guide_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMEGUIDEDIALOGLAYOUT: {
          if ("layout/prime_guide_dialog_layout_0".equals(tag)) {
            return new PrimeGuideDialogLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for prime_guide_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERFOLDERLAYOUT: {
          if ("layout/super_folder_layout_0".equals(tag)) {
            return new SuperFolderLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for super_folder_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMEICONSHAPELAYOUT: {
          if ("layout/theme_icon_shape_layout_0".equals(tag)) {
            return new ThemeIconShapeLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_icon_shape_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMESELECTITEMLAYOUT: {
          if ("layout/theme_select_item_layout_0".equals(tag)) {
            return new ThemeSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMESELECTLAYOUT: {
          if ("layout/theme_select_layout_0".equals(tag)) {
            return new ThemeSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERSELECTITEMLAYOUT: {
          if ("layout/wallpaper_select_item_layout_0".equals(tag)) {
            return new WallpaperSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERSELECTLAYOUT: {
          if ("layout/wallpaper_select_layout_0".equals(tag)) {
            return new WallpaperSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Builds a binding that spans several root views. Only clock_widget_ios is accepted; any other
   * layout, known or not, returns null, as does a null or empty array.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, which would otherwise throw for a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; the null-tag check below runs for every known
    // layout, so a known layout with an untagged first view throws even if it has no case here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; tags on the remaining views are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.clock_widget_ios with views[0] tagged
        // "layout/clock_widget_ios_0" returns a ClockWidgetIosBindingImpl over all the views;
        // layoutId R.layout.flip_widget_add maps to 11, has no case here, and falls through to
        // return null once its tag is non-null.
        case  LAYOUT_CLOCKWIDGETIOS: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            return new ClockWidgetIosBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts and for known layouts that have no multi-view binding.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. Returns 0 for a null tag or one
   * not in the table; the result is the resource id, not the local LAYOUT_ number.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Returns before InnerLayoutIdLookup is touched, so a null tag does not trigger that nested
    // class's initializer.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer,
    // so the 29-entry map is built on the first non-null call.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is mapped to 0
    // explicitly. Example: "layout/theme_select_layout_0" returns R.layout.theme_select_layout,
    // while "layout/theme_select_layout_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a numeric id; ids 0 to 3 are known, and any other id yields null
   * because SparseArray.get returns null for an absent key. Example: 3 gives "pic_motion".
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list of ten new mapper instances on every call; nothing is cached here.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 10 matches the ten add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.da.config.DataBinderMapperImpl());
    result.add(new com.example.search.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.welrovan.editlib.DataBinderMapperImpl());
    result.add(new com.welrovan.select.DataBinderMapperImpl());
    result.add(new com.welrovan.theme.DataBinderMapperImpl());
    result.add(new com.welrovan.toolboxlib.DataBinderMapperImpl());
    result.add(new com.midelor.wallpaperwall.DataBinderMapperImpl());
    result.add(new com.tortadex.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the id-to-name table in a nested class means it is initialized only when
   * convertBrIdToString first reads sKeys, under Java's class initialization rules.
   */
  private static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 maps to "_all"; ids 1 to 3 are the named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "icon_shape");
      sKeys.put(2, "live_wallpaper");
      sKeys.put(3, "pic_motion");
    }
  }

  /**
   * Tag-to-resource-id table read only by getLayoutId and, like InnerBrLookup, initialized on
   * first access. Its keys must equal the tag strings compared in getDataBinder, or the two
   * methods would disagree about the same view.
   */
  private static final class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same form each getDataBinder
      // case expects.
      sKeys.put("layout/activity_prime_sub_section_0", com.model.s10.launcher.R.layout.activity_prime_sub_section);
      sKeys.put("layout/activity_prime_sub_section_all_0", com.model.s10.launcher.R.layout.activity_prime_sub_section_all);
      sKeys.put("layout/activity_prime_sub_section_removead_0", com.model.s10.launcher.R.layout.activity_prime_sub_section_removead);
      sKeys.put("layout/activity_prime_sub_section_unlock_feature_0", com.model.s10.launcher.R.layout.activity_prime_sub_section_unlock_feature);
      sKeys.put("layout/activity_prime_sub_section_unlock_theme_0", com.model.s10.launcher.R.layout.activity_prime_sub_section_unlock_theme);
      sKeys.put("layout/activity_setting_choose_0", com.model.s10.launcher.R.layout.activity_setting_choose);
      sKeys.put("layout/clock_widget_ios_0", com.model.s10.launcher.R.layout.clock_widget_ios);
      sKeys.put("layout/clock_widget_ios_4x2_0", com.model.s10.launcher.R.layout.clock_widget_ios_4x2);
      sKeys.put("layout/clock_widget_ios_4x4_0", com.model.s10.launcher.R.layout.clock_widget_ios_4x4);
      sKeys.put("layout/download_progress_content_dialog_0", com.model.s10.launcher.R.layout.download_progress_content_dialog);
      sKeys.put("layout/flip_widget_add_0", com.model.s10.launcher.R.layout.flip_widget_add);
      sKeys.put("layout/flip_widget_config_item_0", com.model.s10.launcher.R.layout.flip_widget_config_item);
      sKeys.put("layout/flip_widget_config_layout_0", com.model.s10.launcher.R.layout.flip_widget_config_layout);
      sKeys.put("layout/flip_widget_item_edit_layout_0", com.model.s10.launcher.R.layout.flip_widget_item_edit_layout);
      sKeys.put("layout/folder_super_config_main_layout_0", com.model.s10.launcher.R.layout.folder_super_config_main_layout);
      sKeys.put("layout/folder_super_config_section_background_0", com.model.s10.launcher.R.layout.folder_super_config_section_background);
      sKeys.put("layout/folder_super_config_section_grid_0", com.model.s10.launcher.R.layout.folder_super_config_section_grid);
      sKeys.put("layout/folder_super_config_section_swipe_action_0", com.model.s10.launcher.R.layout.folder_super_config_section_swipe_action);
      sKeys.put("layout/folder_super_config_section_title_0", com.model.s10.launcher.R.layout.folder_super_config_section_title);
      sKeys.put("layout/folder_super_config_tab_layout_0", com.model.s10.launcher.R.layout.folder_super_config_tab_layout);
      sKeys.put("layout/folder_super_config_view_pager_0", com.model.s10.launcher.R.layout.folder_super_config_view_pager);
      sKeys.put("layout/prime_guide_activity_0", com.model.s10.launcher.R.layout.prime_guide_activity);
      sKeys.put("layout/prime_guide_dialog_layout_0", com.model.s10.launcher.R.layout.prime_guide_dialog_layout);
      sKeys.put("layout/super_folder_layout_0", com.model.s10.launcher.R.layout.super_folder_layout);
      sKeys.put("layout/theme_icon_shape_layout_0", com.model.s10.launcher.R.layout.theme_icon_shape_layout);
      sKeys.put("layout/theme_select_item_layout_0", com.model.s10.launcher.R.layout.theme_select_item_layout);
      sKeys.put("layout/theme_select_layout_0", com.model.s10.launcher.R.layout.theme_select_layout);
      sKeys.put("layout/wallpaper_select_item_layout_0", com.model.s10.launcher.R.layout.wallpaper_select_item_layout);
      // Last of 29 entries; the values are the same 29 resource ids used as keys in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/wallpaper_select_layout_0", com.model.s10.launcher.R.layout.wallpaper_select_layout);
    }
  }
}
