/*
 * Turns a layout resource id plus an inflated root view into the matching binding object, and also
 * answers the reverse lookups. getDataBinder converts the layout id to a small number through
 * sparseLayoutIds. It then compares the root view's tag with the tag or tags expected for that
 * layout and constructs the binding class that the tag selects. A known layout with no tag or an
 * unexpected tag throws, while an unknown layout yields null. getLayoutId maps a tag string back
 * to a layout id and convertBrIdToString maps a variable id to its name, both from static tables
 * filled once and only read afterwards.
 */
package cu.jaco.datamax;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.AmountDetailBindingImpl;
import app.databinding.AppBarBinding;
import app.databinding.AppBarRecyclerBinding;
import app.databinding.AutoSyncSettingsBinding;
import app.databinding.ButtonBarBinding;
import app.databinding.ButtonBinding;
import app.databinding.CaptchaScreenBinding;
import app.databinding.CardItemBindingImpl;
import app.databinding.CardRowBinding;
import app.databinding.CardTextBinding;
import app.databinding.ColorItemBinding;
import app.databinding.ColorPickerBinding2;
import app.databinding.ColorPickerBinding4;
import app.databinding.ColorPickerPanelBinding;
import app.databinding.ColorSettingsBinding;
import app.databinding.ColorSliderBinding;
import app.databinding.DataPackagesBinding;
import app.databinding.EditFormBindingImpl;
import app.databinding.EditPackageBinding;
import app.databinding.FormBinding2;
import app.databinding.FormBindingImpl;
import app.databinding.FragmentSettingsNotificationsBinding;
import app.databinding.HomeBinding;
import app.databinding.IconLabelBinding;
import app.databinding.IconRowBindingImpl;
import app.databinding.IconTextBindingImpl;
import app.databinding.ImageTextItemBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ItemListBinding;
import app.databinding.ItemTitleBindingImpl;
import app.databinding.LicenceBinding;
import app.databinding.LicenceBinding2;
import app.databinding.LoginCaptchaBinding;
import app.databinding.LoginFormBinding3;
import app.databinding.MessageItemBinding;
import app.databinding.NavDrawerBinding2;
import app.databinding.NoDataPackageBinding;
import app.databinding.PackageDetailsBindingImpl;
import app.databinding.PackageItemBinding;
import app.databinding.PackageTotalBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.ResultCardBinding;
import app.databinding.RowBindingImpl;
import app.databinding.SearchPageBinding;
import app.databinding.SeekBarBinding;
import app.databinding.StatusBarBindingImpl;
import app.databinding.StatusBinding;
import app.databinding.TabsBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextItemBindingImpl;
import app.databinding.ThemeListBinding;
import app.databinding.ThemeSettingsBinding;
import app.databinding.ThemeSettingsBinding2;
import app.databinding.ToolbarFormBinding;
import app.databinding.ToolbarFormBindingImpl;
import app.databinding.ToolbarLayoutBinding;
import app.databinding.UssdBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import common.util.text.outline.Helper;

/**
 * Maps this module's layout resource ids to their generated binding classes. Each layout gets a
 * small number from 1 to 56 in sparseLayoutIds, and getDataBinder switches on that number. The table and the
 * switch cases must be changed together, or a layout ends up with no case or the wrong case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout ids and values are the small numbers. SparseIntArray.get returns 0 for an
   * absent key, and both getDataBinder methods read 0 as "not one of these layouts".
   */
  public static final SparseIntArray sparseLayoutIds;

  static {
    // Filled with 56 layouts numbered 1 to 56 in put order, with no gaps, so the two switches in
    // getDataBinder can cover every stored number. For example, R.layout.fragment_saldo is stored
    // as 33 and R.layout.spinner_with_icon as 56. Adding a layout means a new number here, a
    // matching case in getDataBinder and a matching tag in InnerLayoutIdLookup.
    SparseIntArray sparseLayoutIds0 = new SparseIntArray(56);
    sparseLayoutIds0.put(R.layout.activity_drawer, 1);
    sparseLayoutIds0.put(R.layout.activity_faq, 2);
    sparseLayoutIds0.put(R.layout.adapter_category_header, 3);
    sparseLayoutIds0.put(R.layout.adapter_firewall_rule, 4);
    sparseLayoutIds0.put(R.layout.adapter_item, 5);
    sparseLayoutIds0.put(R.layout.adapter_selectable_item, 6);
    sparseLayoutIds0.put(R.layout.adapter_title, 7);
    sparseLayoutIds0.put(R.layout.bottom_sheet_buy_type, 8);
    sparseLayoutIds0.put(R.layout.bottom_sheet_color_picker, 9);
    sparseLayoutIds0.put(R.layout.bottom_sheet_color_picker_legacy, 10);
    sparseLayoutIds0.put(R.layout.bottom_sheet_list, 11);
    sparseLayoutIds0.put(R.layout.bottom_sheet_logout, 12);
    sparseLayoutIds0.put(R.layout.bottom_sheet_plan, 13);
    sparseLayoutIds0.put(R.layout.bottom_sheet_set_total, 14);
    sparseLayoutIds0.put(R.layout.custom_simple_list_item, 15);
    sparseLayoutIds0.put(R.layout.dialog_base, 16);
    sparseLayoutIds0.put(R.layout.dialog_buy_type_selector, 17);
    sparseLayoutIds0.put(R.layout.dialog_color_picker, 18);
    sparseLayoutIds0.put(R.layout.dialog_feedback, 19);
    sparseLayoutIds0.put(R.layout.dialog_licence, 20);
    sparseLayoutIds0.put(R.layout.dialog_seek_bar, 21);
    sparseLayoutIds0.put(R.layout.dialog_total_package, 22);
    sparseLayoutIds0.put(R.layout.discontinued, 23);
    sparseLayoutIds0.put(R.layout.fragment_firewall, 24);
    sparseLayoutIds0.put(R.layout.fragment_gestion, 25);
    sparseLayoutIds0.put(R.layout.fragment_login, 26);
    sparseLayoutIds0.put(R.layout.fragment_elvetix_home, 27);
    sparseLayoutIds0.put(R.layout.fragment_elvetix_password, 28);
    sparseLayoutIds0.put(R.layout.fragment_pay_elvetix, 29);
    sparseLayoutIds0.put(R.layout.fragment_plans, 30);
    sparseLayoutIds0.put(R.layout.fragment_portal_elvetix, 31);
    sparseLayoutIds0.put(R.layout.fragment_recharge, 32);
    sparseLayoutIds0.put(R.layout.fragment_saldo, 33);
    sparseLayoutIds0.put(R.layout.fragment_settings, 34);
    sparseLayoutIds0.put(R.layout.fragment_settings_design, 35);
    sparseLayoutIds0.put(R.layout.fragment_settings_notifications, 36);
    sparseLayoutIds0.put(R.layout.fragment_settings_widget, 37);
    sparseLayoutIds0.put(R.layout.fragment_transfer, 38);
    sparseLayoutIds0.put(R.layout.fragment_view_pager, 39);
    sparseLayoutIds0.put(R.layout.item_balance, 40);
    sparseLayoutIds0.put(R.layout.item_gestion, 41);
    sparseLayoutIds0.put(R.layout.item_main_balance, 42);
    sparseLayoutIds0.put(R.layout.item_package, 43);
    sparseLayoutIds0.put(R.layout.new_adapter_elvetix_home, 44);
    sparseLayoutIds0.put(R.layout.new_adapter_title, 45);
    sparseLayoutIds0.put(R.layout.new_fragment_firewall, 46);
    sparseLayoutIds0.put(R.layout.new_fragment_login, 47);
    sparseLayoutIds0.put(R.layout.new_fragment_plans, 48);
    sparseLayoutIds0.put(R.layout.new_fragment_portal_elvetix, 49);
    sparseLayoutIds0.put(R.layout.new_fragment_saldo, 50);
    sparseLayoutIds0.put(R.layout.new_fragment_settings, 51);
    sparseLayoutIds0.put(R.layout.new_fragment_settings_design, 52);
    sparseLayoutIds0.put(R.layout.new_fragment_settings_notifications, 53);
    sparseLayoutIds0.put(R.layout.new_fragment_settings_widget, 54);
    sparseLayoutIds0.put(R.layout.no_data_package, 55);
    sparseLayoutIds0.put(R.layout.spinner_with_icon, 56);
    // The field is assigned only after every put, and class initialization finishes before any
    // other code can read a static field, so readers always see the complete table.
    sparseLayoutIds = sparseLayoutIds0;
  }

  /**
   * Gives the data binding runtime the other mappers this one relies on.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Exactly one dependency is added, so the list is sized for one element. A new list and a new
    // mapper instance are created on each call.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reads the layout's small number, then lets the root view's tag pick the binding class, and
   * passes component unchanged to that class's constructor. Example: layoutId
   * R.layout.dialog_color_picker reads as 18. A tag of "layout-land/dialog_color_picker_0" returns
   * a ColorPickerPanelBinding, a tag of "layout/dialog_color_picker_0" returns a
   * ColorPickerBinding2, and any other non-null tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never put in the table reads as 0.
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    // Only layouts in the table are inspected. For any other id the view is not touched, not even
    // its tag, and the method falls through to return null.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout file and its resource variant as a string. This is
      // how one layout id with several variants picks the right binding class.
      final Object tag = view.getTag();
      // For a layout this mapper knows, a missing tag is reported as a RuntimeException rather
      // than by returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch covers numbers 1 to 50. Every case either returns or throws, so no case falls
      // through into the next one. Numbers 51 to 56 match no case here and continue to the second
      // block below.
      switch(localizedLayoutId) {
        // Case numbers equal the values stored in sparseLayoutIds. Case 1 is activity_drawer, the
        // first layout put in the static block.
        case  1: {
          // equals is called on the literal rather than on tag, so a tag of any type is accepted
          // here. A tag that is not an equal String never matches and goes to the throw below.
          if ("layout/activity_drawer_0".equals(tag)) {
            return new NavDrawerBinding2(component, view);
          }
          // A known layout whose tag matches none of its expected strings throws
          // IllegalArgumentException, so a mismatched view is not bound with this case's class.
          throw new IllegalArgumentException(Helper.concat("The tag for activity_drawer is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new ColorItemBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for activity_faq is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/adapter_category_header_0".equals(tag)) {
            return new ImageTextItemBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for adapter_category_header is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/adapter_firewall_rule_0".equals(tag)) {
            return new StatusBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for adapter_firewall_rule is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/adapter_item_0".equals(tag)) {
            return new PackageItemBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for adapter_item is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/adapter_selectable_item_0".equals(tag)) {
            return new IconRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for adapter_selectable_item is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/adapter_title_0".equals(tag)) {
            return new ItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for adapter_title is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/bottom_sheet_buy_type_0".equals(tag)) {
            return new UssdBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for bottom_sheet_buy_type is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/bottom_sheet_color_picker_0".equals(tag)) {
            return new ColorPickerBinding4(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for bottom_sheet_color_picker is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/bottom_sheet_color_picker_legacy_0".equals(tag)) {
            return new ColorSliderBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for bottom_sheet_color_picker_legacy is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/bottom_sheet_list_0".equals(tag)) {
            return new ItemListBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for bottom_sheet_list is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/bottom_sheet_logout_0".equals(tag)) {
            return new ButtonBarBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for bottom_sheet_logout is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/bottom_sheet_plan_0".equals(tag)) {
            return new ButtonBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for bottom_sheet_plan is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/bottom_sheet_set_total_0".equals(tag)) {
            return new PackageTotalBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for bottom_sheet_set_total is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/custom_simple_list_item_0".equals(tag)) {
            return new TextItemBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for custom_simple_list_item is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/dialog_base_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for dialog_base is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/dialog_buy_type_selector_0".equals(tag)) {
            return new RowBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for dialog_buy_type_selector is invalid. Received: ", tag));
        }
        case  18: {
          // dialog_color_picker has two variants with distinct tags and distinct binding classes.
          // Since the two strings differ, the order of these two checks does not change the
          // result.
          if ("layout-land/dialog_color_picker_0".equals(tag)) {
            return new ColorPickerPanelBinding(component, view);
          }
          if ("layout/dialog_color_picker_0".equals(tag)) {
            return new ColorPickerBinding2(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for dialog_color_picker is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/dialog_feedback_0".equals(tag)) {
            return new FormBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for dialog_feedback is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/dialog_licence_0".equals(tag)) {
            return new ItemDetailBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for dialog_licence is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/dialog_seek_bar_0".equals(tag)) {
            return new SeekBarBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for dialog_seek_bar is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/dialog_total_package_0".equals(tag)) {
            return new EditPackageBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for dialog_total_package is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/discontinued_0".equals(tag)) {
            return new ToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for discontinued is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/fragment_firewall_0".equals(tag)) {
            return new SearchPageBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_firewall is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/fragment_gestion_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_gestion is invalid. Received: ", tag));
        }
        case  26: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new AppBarBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_login is invalid. Received: ", tag));
        }
        case  27: {
          if ("layout/fragment_elvetix_home_0".equals(tag)) {
            return new AppBarRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_elvetix_home is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout/fragment_elvetix_password_0".equals(tag)) {
            return new ToolbarFormBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_elvetix_password is invalid. Received: ", tag));
        }
        case  29: {
          if ("layout/fragment_pay_elvetix_0".equals(tag)) {
            return new EditFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_pay_elvetix is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/fragment_plans_0".equals(tag)) {
            return new PackageDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_plans is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/fragment_portal_elvetix_0".equals(tag)) {
            return new CaptchaScreenBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_portal_elvetix is invalid. Received: ", tag));
        }
        case  32: {
          if ("layout/fragment_recharge_0".equals(tag)) {
            return new ToolbarFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_recharge is invalid. Received: ", tag));
        }
        case  33: {
          if ("layout/fragment_saldo_0".equals(tag)) {
            return new StatusBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_saldo is invalid. Received: ", tag));
        }
        case  34: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new LicenceBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_settings is invalid. Received: ", tag));
        }
        case  35: {
          if ("layout/fragment_settings_design_0".equals(tag)) {
            return new ThemeSettingsBinding2(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_settings_design is invalid. Received: ", tag));
        }
        case  36: {
          if ("layout/fragment_settings_notifications_0".equals(tag)) {
            return new FragmentSettingsNotificationsBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_settings_notifications is invalid. Received: ", tag));
        }
        case  37: {
          if ("layout/fragment_settings_widget_0".equals(tag)) {
            return new ColorSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_settings_widget is invalid. Received: ", tag));
        }
        case  38: {
          if ("layout/fragment_transfer_0".equals(tag)) {
            return new LoginFormBinding3(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_transfer is invalid. Received: ", tag));
        }
        case  39: {
          if ("layout/fragment_view_pager_0".equals(tag)) {
            return new TabsBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for fragment_view_pager is invalid. Received: ", tag));
        }
        case  40: {
          if ("layout/item_balance_0".equals(tag)) {
            return new CardTextBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for item_balance is invalid. Received: ", tag));
        }
        case  41: {
          if ("layout/item_gestion_0".equals(tag)) {
            return new CardRowBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for item_gestion is invalid. Received: ", tag));
        }
        case  42: {
          if ("layout/item_main_balance_0".equals(tag)) {
            return new AmountDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for item_main_balance is invalid. Received: ", tag));
        }
        case  43: {
          if ("layout/item_package_0".equals(tag)) {
            return new ResultCardBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for item_package is invalid. Received: ", tag));
        }
        case  44: {
          if ("layout/new_adapter_elvetix_home_0".equals(tag)) {
            return new CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for new_adapter_elvetix_home is invalid. Received: ", tag));
        }
        case  45: {
          if ("layout/new_adapter_title_0".equals(tag)) {
            return new TextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for new_adapter_title is invalid. Received: ", tag));
        }
        case  46: {
          if ("layout/new_fragment_firewall_0".equals(tag)) {
            return new HomeBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_firewall is invalid. Received: ", tag));
        }
        case  47: {
          if ("layout/new_fragment_login_0".equals(tag)) {
            return new FormBinding2(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_login is invalid. Received: ", tag));
        }
        case  48: {
          if ("layout/new_fragment_plans_0".equals(tag)) {
            return new DataPackagesBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_plans is invalid. Received: ", tag));
        }
        case  49: {
          if ("layout/new_fragment_portal_elvetix_0".equals(tag)) {
            return new LoginCaptchaBinding(component, view);
          }
          throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_portal_elvetix is invalid. Received: ", tag));
        }
        case  50: {
          if ("layout/new_fragment_saldo_0".equals(tag)) {
            return new NoDataPackageBinding(component, view);
          }
          // Case 50, new_fragment_saldo, is the last number this first switch handles.
          throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_saldo is invalid. Received: ", tag));
        }
      }
      // Layouts above 50 are handled in a second block, indexed from 1
      if(localizedLayoutId > 50) {
        // Shifts 51..56 down to 1..6. For example, spinner_with_icon is stored as 56, becomes 6
        // and reaches case 6 below.
        localizedLayoutId -= 50;
        // Cases 1 to 6 here stand for table numbers 51 to 56, in the same order as the static
        // block. A layout added after spinner_with_icon would need a case 7 here.
        switch(localizedLayoutId) {
          case  1: {
            if ("layout/new_fragment_settings_0".equals(tag)) {
              return new LicenceBinding2(component, view);
            }
            throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_settings is invalid. Received: ", tag));
          }
          case  2: {
            if ("layout/new_fragment_settings_design_0".equals(tag)) {
              return new ThemeSettingsBinding(component, view);
            }
            throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_settings_design is invalid. Received: ", tag));
          }
          case  3: {
            if ("layout/new_fragment_settings_notifications_0".equals(tag)) {
              return new AutoSyncSettingsBinding(component, view);
            }
            throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_settings_notifications is invalid. Received: ", tag));
          }
          case  4: {
            if ("layout/new_fragment_settings_widget_0".equals(tag)) {
              return new ThemeListBinding(component, view);
            }
            throw new IllegalArgumentException(Helper.concat("The tag for new_fragment_settings_widget is invalid. Received: ", tag));
          }
          case  5: {
            if ("layout/no_data_package_0".equals(tag)) {
              return new IconTextBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Helper.concat("The tag for no_data_package is invalid. Received: ", tag));
          }
          case  6: {
            if ("layout/spinner_with_icon_0".equals(tag)) {
              return new IconLabelBinding(component, view);
            }
            throw new IllegalArgumentException(Helper.concat("The tag for spinner_with_icon is invalid. Received: ", tag));
          }
        }
      }
    }
    // Reached only when layoutId is absent from sparseLayoutIds, because every number the table
    // holds has a case that returns or throws.
    return null;
  }

  /**
   * Works on a group of views for one layout. It applies the same table lookup and tag check to
   * the first view, but constructs no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returns null for every input that does not throw above.
    return null;
  }

  /**
   * Reverse of the binder lookup: maps a root-view tag to its layout id. Both
   * "layout/dialog_color_picker_0" and "layout-land/dialog_color_picker_0" give
   * R.layout.dialog_color_picker. A null or unknown tag gives 0, the same not-found value the
   * sparse table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a separate nested class, so its map is built on the first call that
    // touches it rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name, for example BR.viewModel into "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so an unknown id gives null rather
    // than throwing.
    return InnerBrLookup.sKeys.get(localId);
  }

  /** The variable names by their BR ids. */
  private static class InnerBrLookup {
    /**
     * Sized for the 19 names put below. Like the layout table, this one lives in its own nested
     * class and is built on the first call to convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // BR._all is included, so its id also converts to a name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.neutralText, "neutralText");
      sKeys.put(BR.refreshing, "refreshing");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.textColor, "textColor");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.diaryEntries, "diaryEntries");
      sKeys.put(BR.packageInfo, "packageInfo");
      sKeys.put(BR.networkSettings, "networkSettings");
      sKeys.put(BR.comparisonInfo, "comparisonInfo");
      sKeys.put(BR.backgroundColor, "backgroundColor");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.theme, "theme");
      sKeys.put(BR.hint, "hint");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.recommended, "recommended");
      // Each BR id used by a binding variable needs an entry here, or convertBrIdToString returns
      // null for it.
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /** The layouts by the tag of their root view. */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 57 tags for 56 layouts, because dialog_color_picker has both a "layout/" and a
     * "layout-land/" tag, so more than one key can map to the same layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each tag here must match, character for character, the string that getDataBinder compares
      // for the same layout. Otherwise getLayoutId and getDataBinder disagree about a view.
      sKeys.put("layout/activity_drawer_0", R.layout.activity_drawer);
      sKeys.put("layout/activity_faq_0", R.layout.activity_faq);
      sKeys.put("layout/adapter_category_header_0", R.layout.adapter_category_header);
      sKeys.put("layout/adapter_firewall_rule_0", R.layout.adapter_firewall_rule);
      sKeys.put("layout/adapter_item_0", R.layout.adapter_item);
      sKeys.put("layout/adapter_selectable_item_0", R.layout.adapter_selectable_item);
      sKeys.put("layout/adapter_title_0", R.layout.adapter_title);
      sKeys.put("layout/bottom_sheet_buy_type_0", R.layout.bottom_sheet_buy_type);
      sKeys.put("layout/bottom_sheet_color_picker_0", R.layout.bottom_sheet_color_picker);
      sKeys.put("layout/bottom_sheet_color_picker_legacy_0", R.layout.bottom_sheet_color_picker_legacy);
      sKeys.put("layout/bottom_sheet_list_0", R.layout.bottom_sheet_list);
      sKeys.put("layout/bottom_sheet_logout_0", R.layout.bottom_sheet_logout);
      sKeys.put("layout/bottom_sheet_plan_0", R.layout.bottom_sheet_plan);
      sKeys.put("layout/bottom_sheet_set_total_0", R.layout.bottom_sheet_set_total);
      sKeys.put("layout/custom_simple_list_item_0", R.layout.custom_simple_list_item);
      sKeys.put("layout/dialog_base_0", R.layout.dialog_base);
      sKeys.put("layout/dialog_buy_type_selector_0", R.layout.dialog_buy_type_selector);
      sKeys.put("layout/dialog_color_picker_0", R.layout.dialog_color_picker);
      // This second key for the same layout lets both variants resolve to one id, while
      // getDataBinder still tells them apart by tag.
      sKeys.put("layout-land/dialog_color_picker_0", R.layout.dialog_color_picker);
      sKeys.put("layout/dialog_feedback_0", R.layout.dialog_feedback);
      sKeys.put("layout/dialog_licence_0", R.layout.dialog_licence);
      sKeys.put("layout/dialog_seek_bar_0", R.layout.dialog_seek_bar);
      sKeys.put("layout/dialog_total_package_0", R.layout.dialog_total_package);
      sKeys.put("layout/discontinued_0", R.layout.discontinued);
      sKeys.put("layout/fragment_firewall_0", R.layout.fragment_firewall);
      sKeys.put("layout/fragment_gestion_0", R.layout.fragment_gestion);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_elvetix_home_0", R.layout.fragment_elvetix_home);
      sKeys.put("layout/fragment_elvetix_password_0", R.layout.fragment_elvetix_password);
      sKeys.put("layout/fragment_pay_elvetix_0", R.layout.fragment_pay_elvetix);
      sKeys.put("layout/fragment_plans_0", R.layout.fragment_plans);
      sKeys.put("layout/fragment_portal_elvetix_0", R.layout.fragment_portal_elvetix);
      sKeys.put("layout/fragment_recharge_0", R.layout.fragment_recharge);
      sKeys.put("layout/fragment_saldo_0", R.layout.fragment_saldo);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_design_0", R.layout.fragment_settings_design);
      sKeys.put("layout/fragment_settings_notifications_0", R.layout.fragment_settings_notifications);
      sKeys.put("layout/fragment_settings_widget_0", R.layout.fragment_settings_widget);
      sKeys.put("layout/fragment_transfer_0", R.layout.fragment_transfer);
      sKeys.put("layout/fragment_view_pager_0", R.layout.fragment_view_pager);
      sKeys.put("layout/item_balance_0", R.layout.item_balance);
      sKeys.put("layout/item_gestion_0", R.layout.item_gestion);
      sKeys.put("layout/item_main_balance_0", R.layout.item_main_balance);
      sKeys.put("layout/item_package_0", R.layout.item_package);
      sKeys.put("layout/new_adapter_elvetix_home_0", R.layout.new_adapter_elvetix_home);
      sKeys.put("layout/new_adapter_title_0", R.layout.new_adapter_title);
      sKeys.put("layout/new_fragment_firewall_0", R.layout.new_fragment_firewall);
      sKeys.put("layout/new_fragment_login_0", R.layout.new_fragment_login);
      sKeys.put("layout/new_fragment_plans_0", R.layout.new_fragment_plans);
      sKeys.put("layout/new_fragment_portal_elvetix_0", R.layout.new_fragment_portal_elvetix);
      sKeys.put("layout/new_fragment_saldo_0", R.layout.new_fragment_saldo);
      sKeys.put("layout/new_fragment_settings_0", R.layout.new_fragment_settings);
      sKeys.put("layout/new_fragment_settings_design_0", R.layout.new_fragment_settings_design);
      sKeys.put("layout/new_fragment_settings_notifications_0", R.layout.new_fragment_settings_notifications);
      sKeys.put("layout/new_fragment_settings_widget_0", R.layout.new_fragment_settings_widget);
      sKeys.put("layout/no_data_package_0", R.layout.no_data_package);
      // The last entry, matching the last number, 56, in sparseLayoutIds.
      sKeys.put("layout/spinner_with_icon_0", R.layout.spinner_with_icon);
    }
  }
}
