/*
 * Turns an inflated view and a layout resource id into the matching data-binding object, and maps
 * layout tag strings and binding-variable ids back to layout ids and names. getDataBinder switches
 * on the layout id. For most layouts it calls that binding class's static bind. For
 * f_client_details, f_product and f_restaurant it picks a variant class by the exact string stored
 * as the view's tag. getLayoutId does the reverse lookup from such a tag to a layout id, and its
 * result can be passed straight to getDataBinder. convertBrIdToString reads a fixed table of
 * variable names in a nested class, and no instance state is kept, so calls may come in any order.
 */
package android.databinding;

import android.view.View;

import ru.talnotec.guest.databinding.ActAccountBinding;
import ru.talnotec.guest.databinding.ActMainNavigationBinding;
import ru.talnotec.guest.databinding.ActProductsContentBinding;
import ru.talnotec.guest.databinding.ActQrCaptureBinding;
import ru.talnotec.guest.databinding.ActSingleFragmentBinding;
import ru.talnotec.guest.databinding.BottomTabBadgeBinding;
import ru.talnotec.guest.databinding.DAddressEditBinding;
import ru.talnotec.guest.databinding.DAppReviewBinding;
import ru.talnotec.guest.databinding.DDatePickerBinding;
import ru.talnotec.guest.databinding.DOrderModeBinding;
import ru.talnotec.guest.databinding.DReviewBinding;
import ru.talnotec.guest.databinding.DSearchBinding;
import ru.talnotec.guest.databinding.DTimePickerBinding;
import ru.talnotec.guest.databinding.FAboutAppBinding;
import ru.talnotec.guest.databinding.FBookingBinding;
import ru.talnotec.guest.databinding.FClientBinding;
import ru.talnotec.guest.databinding.FClientDetailsBindingImpl;
import ru.talnotec.guest.databinding.FClientDetailsBindingLandImpl;
import ru.talnotec.guest.databinding.FClientDetailsBindingSw600dpImpl;
import ru.talnotec.guest.databinding.FClientDetailsBindingSw600dpLandImpl;
import ru.talnotec.guest.databinding.FDeliveryInfoBinding;
import ru.talnotec.guest.databinding.FNewsBinding;
import ru.talnotec.guest.databinding.FOnlinePaymentBinding;
import ru.talnotec.guest.databinding.FOrderBinding;
import ru.talnotec.guest.databinding.FOrderCheckoutBinding;
import ru.talnotec.guest.databinding.FOrdersHistoryBinding;
import ru.talnotec.guest.databinding.FProductBindingImpl;
import ru.talnotec.guest.databinding.FProductBindingLandImpl;
import ru.talnotec.guest.databinding.FProductsBinding;
import ru.talnotec.guest.databinding.FRestaurantBindingImpl;
import ru.talnotec.guest.databinding.FRestaurantBindingLandImpl;
import ru.talnotec.guest.databinding.FRestaurantsBinding;
import ru.talnotec.guest.databinding.FrSpecificitiesBinding;
import ru.talnotec.guest.databinding.ItemAttachedImageBinding;
import ru.talnotec.guest.databinding.ItemBrandBinding;
import ru.talnotec.guest.databinding.ItemFilterBinding;
import ru.talnotec.guest.databinding.ItemNewsBinding;
import ru.talnotec.guest.databinding.ItemOrderHistoryBinding;
import ru.talnotec.guest.databinding.ItemOrderItemBinding;
import ru.talnotec.guest.databinding.ItemOrderItemOptionsBinding;
import ru.talnotec.guest.databinding.ItemOrderItemSwipableBinding;
import ru.talnotec.guest.databinding.ItemProductBinding;
import ru.talnotec.guest.databinding.ItemProductGroupBinding;
import ru.talnotec.guest.databinding.ItemPromoBinding;
import ru.talnotec.guest.databinding.ItemRatingBinding;
import ru.talnotec.guest.databinding.ItemRecommendationBinding;
import ru.talnotec.guest.databinding.ItemRecommendationsBinding;
import ru.talnotec.guest.databinding.ItemRestaurantBinding;
import ru.talnotec.guest.databinding.ItemSpecCheckboxBinding;
import ru.talnotec.guest.databinding.ItemSpecCounterBinding;
import ru.talnotec.guest.databinding.ItemSpecGroupBinding;
import ru.talnotec.guest.databinding.LaClientProfileBarBinding;
import ru.talnotec.guest.databinding.LaRestaurantBarBinding;
import ru.talnotec.guest.databinding.LayoutMapMarkerBinding;
import ru.talnotec.guest.databinding.ViewEmailInputBinding;
import ru.talnotec.guest.databinding.ViewOrderCodeInputBinding;
import ru.talnotec.guest.databinding.ViewOrderItemCommentInputBinding;
import ru.talnotec.guest.databinding.ViewSelectableTagBinding;
import ru.talnotec.guest.databinding.ViewTagBinding;
import ru.talnotec.guest.teahouse.R;

/**
 * Package-private and stateless: every method depends only on its arguments and on static data, so
 * one instance can serve any number of callers.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 18;

  public DataBinderMapper() {
  }

  /**
   * Returns the binding for a single inflated view, or null when layoutId matches no case below,
   * so callers must check the result. The bindingComponent is passed unchanged into each bind call
   * or constructor. Example: layoutId R.layout.f_news returns FNewsBinding.bind(view,
   * bindingComponent) without reading the view's tag.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case label must be a compile-time constant, so this switch relies on the R.layout
    // fields being final ints. A layout added to the project needs its own case here, or the
    // method falls through to null.
    switch(layoutId) {
      case R.layout.act_account:
        return ActAccountBinding.bind(view, bindingComponent);
      case R.layout.act_main_navigation:
        return ActMainNavigationBinding.bind(view, bindingComponent);
      case R.layout.act_products_content:
        return ActProductsContentBinding.bind(view, bindingComponent);
      case R.layout.act_qr_capture:
        return ActQrCaptureBinding.bind(view, bindingComponent);
      case R.layout.act_single_fragment:
        return ActSingleFragmentBinding.bind(view, bindingComponent);
      case R.layout.bottom_tab_badge:
        return BottomTabBadgeBinding.bind(view, bindingComponent);
      case R.layout.d_address_edit:
        return DAddressEditBinding.bind(view, bindingComponent);
      case R.layout.d_app_review:
        return DAppReviewBinding.bind(view, bindingComponent);
      case R.layout.d_date_picker:
        return DDatePickerBinding.bind(view, bindingComponent);
      case R.layout.d_order_mode:
        return DOrderModeBinding.bind(view, bindingComponent);
      case R.layout.d_review:
        return DReviewBinding.bind(view, bindingComponent);
      case R.layout.d_search:
        return DSearchBinding.bind(view, bindingComponent);
      case R.layout.d_time_picker:
        return DTimePickerBinding.bind(view, bindingComponent);
      case R.layout.f_about_app:
        return FAboutAppBinding.bind(view, bindingComponent);
      case R.layout.f_booking:
        return FBookingBinding.bind(view, bindingComponent);
      case R.layout.f_client:
        return FClientBinding.bind(view, bindingComponent);
      // This layout has four resource variants that share one layout id. The id alone cannot tell
      // them apart, so the concrete class is picked from the view's tag instead of by a static
      // bind call.
      case R.layout.f_client_details: {
        // getTag reads the tag of the view that was passed in, so this path only works when the
        // caller passes the view that carries the layout tag.
        final Object tag = view.getTag();
        // A missing tag is treated as an error, not as a fallback to the default variant; it fails
        // with RuntimeException before any comparison is made.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Calling equals on the literal means a non-String tag cannot make the test throw; such a
        // tag matches nothing and reaches the IllegalArgumentException. Each test is an exact
        // match, so the order of the four tests does not change which class is built. Example: tag
        // "layout-sw600dp-land/f_client_details_0" fails the first test and builds
        // FClientDetailsBindingSw600dpLandImpl.
        if ("layout-sw600dp/f_client_details_0".equals(tag)) {
          return new FClientDetailsBindingSw600dpImpl(bindingComponent, view);
        }
        if ("layout-sw600dp-land/f_client_details_0".equals(tag)) {
          return new FClientDetailsBindingSw600dpLandImpl(bindingComponent, view);
        }
        if ("layout-land/f_client_details_0".equals(tag)) {
          return new FClientDetailsBindingLandImpl(bindingComponent, view);
        }
        if ("layout/f_client_details_0".equals(tag)) {
          return new FClientDetailsBindingImpl(bindingComponent, view);
        }
        // Reached when a tag is present but names none of the four variants, for example
        // "layout/f_product_0". The message includes the received tag so the mismatch can be
        // traced.
        throw new IllegalArgumentException("The tag for f_client_details is invalid. Received: " + tag);
      }
      case R.layout.f_delivery_info:
        return FDeliveryInfoBinding.bind(view, bindingComponent);
      case R.layout.f_news:
        return FNewsBinding.bind(view, bindingComponent);
      case R.layout.f_online_payment:
        return FOnlinePaymentBinding.bind(view, bindingComponent);
      case R.layout.f_order:
        return FOrderBinding.bind(view, bindingComponent);
      case R.layout.f_order_checkout:
        return FOrderCheckoutBinding.bind(view, bindingComponent);
      case R.layout.f_orders_history:
        return FOrdersHistoryBinding.bind(view, bindingComponent);
      // Same tag dispatch as f_client_details, with two variants: "layout/f_product_0" builds
      // FProductBindingImpl and "layout-land/f_product_0" builds FProductBindingLandImpl.
      case R.layout.f_product: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/f_product_0".equals(tag)) {
          return new FProductBindingImpl(bindingComponent, view);
        }
        if ("layout-land/f_product_0".equals(tag)) {
          return new FProductBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for f_product is invalid. Received: " + tag);
      }
      case R.layout.f_products:
        return FProductsBinding.bind(view, bindingComponent);
      // Two variants again, with landscape tested first. Both comparisons are exact, so swapping
      // them would not change the result for any tag.
      case R.layout.f_restaurant: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout-land/f_restaurant_0".equals(tag)) {
          return new FRestaurantBindingLandImpl(bindingComponent, view);
        }
        if ("layout/f_restaurant_0".equals(tag)) {
          return new FRestaurantBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for f_restaurant is invalid. Received: " + tag);
      }
      case R.layout.f_restaurants:
        return FRestaurantsBinding.bind(view, bindingComponent);
      case R.layout.fr_specificities:
        return FrSpecificitiesBinding.bind(view, bindingComponent);
      // From here to the end of the switch, every layout has a single variant and delegates to its
      // binding's static bind without reading the tag in this method.
      case R.layout.item_attached_image:
        return ItemAttachedImageBinding.bind(view, bindingComponent);
      case R.layout.item_brand:
        return ItemBrandBinding.bind(view, bindingComponent);
      case R.layout.item_filter:
        return ItemFilterBinding.bind(view, bindingComponent);
      case R.layout.item_news:
        return ItemNewsBinding.bind(view, bindingComponent);
      case R.layout.item_order_history:
        return ItemOrderHistoryBinding.bind(view, bindingComponent);
      case R.layout.item_order_item:
        return ItemOrderItemBinding.bind(view, bindingComponent);
      case R.layout.item_order_item_options:
        return ItemOrderItemOptionsBinding.bind(view, bindingComponent);
      case R.layout.item_order_item_swipable:
        return ItemOrderItemSwipableBinding.bind(view, bindingComponent);
      case R.layout.item_product:
        return ItemProductBinding.bind(view, bindingComponent);
      case R.layout.item_product_group:
        return ItemProductGroupBinding.bind(view, bindingComponent);
      case R.layout.item_promo:
        return ItemPromoBinding.bind(view, bindingComponent);
      case R.layout.item_rating:
        return ItemRatingBinding.bind(view, bindingComponent);
      case R.layout.item_recommendation:
        return ItemRecommendationBinding.bind(view, bindingComponent);
      case R.layout.item_recommendations:
        return ItemRecommendationsBinding.bind(view, bindingComponent);
      case R.layout.item_restaurant:
        return ItemRestaurantBinding.bind(view, bindingComponent);
      case R.layout.item_spec_checkbox:
        return ItemSpecCheckboxBinding.bind(view, bindingComponent);
      case R.layout.item_spec_counter:
        return ItemSpecCounterBinding.bind(view, bindingComponent);
      case R.layout.item_spec_group:
        return ItemSpecGroupBinding.bind(view, bindingComponent);
      case R.layout.la_client_profile_bar:
        return LaClientProfileBarBinding.bind(view, bindingComponent);
      case R.layout.la_restaurant_bar:
        return LaRestaurantBarBinding.bind(view, bindingComponent);
      case R.layout.layout_map_marker:
        return LayoutMapMarkerBinding.bind(view, bindingComponent);
      case R.layout.view_email_input:
        return ViewEmailInputBinding.bind(view, bindingComponent);
      case R.layout.view_order_code_input:
        return ViewOrderCodeInputBinding.bind(view, bindingComponent);
      case R.layout.view_order_item_comment_input:
        return ViewOrderItemCommentInputBinding.bind(view, bindingComponent);
      case R.layout.view_selectable_tag:
        return ViewSelectableTagBinding.bind(view, bindingComponent);
      case R.layout.view_tag:
        return ViewTagBinding.bind(view, bindingComponent);
    }
    // Unknown layout ids end here with null rather than an exception, unlike the tag checks above,
    // which throw.
    return null;
  }

  /**
   * Overload for a layout given as several views. It returns null for every input, so none of the
   * layouts listed above can be bound through it.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a tag string such as "layout/f_order_0" to its layout id. It returns 0 for null or
   * for any string not in the table, so 0 serves as the "not found" value and must not be used as
   * a real resource id.
   */
  int getLayoutId(String tag) {
    // The null check has to come before hashCode, which would throw NullPointerException on a null
    // tag.
    if (tag == null) {
      return 0;
    }
    // Switching on the hash first narrows each lookup to one case. The equals check inside then
    // confirms the exact string, so an unrelated tag with the same hash still returns 0.
    final int code = tag.hashCode();
    // Every case label is the hashCode of the string compared inside that case. Two labels cannot
    // share a value, so a new tag whose hash equals an existing label must add its equals check to
    // that case rather than get a case of its own.
    switch(code) {
      // Cases are listed in ascending order of hash value. This is only layout; the switch matches
      // on value, so the order has no effect on results.
      case -2063239966: {
        if(tag.equals("layout/f_product_0")) {
          return R.layout.f_product;
        }
        // On a hash match with a different string, the break leaves the switch and reaches the
        // final return 0 instead of falling into the next case.
        break;
      }
      case -1971925801: {
        if(tag.equals("layout/view_selectable_tag_0")) {
          return R.layout.view_selectable_tag;
        }
        break;
      }
      case -1939194568: {
        if(tag.equals("layout/item_attached_image_0")) {
          return R.layout.item_attached_image;
        }
        break;
      }
      case -1887491071: {
        if(tag.equals("layout/f_order_0")) {
          return R.layout.f_order;
        }
        break;
      }
      case -1752058103: {
        if(tag.equals("layout/f_online_payment_0")) {
          return R.layout.f_online_payment;
        }
        break;
      }
      case -1703443147: {
        if(tag.equals("layout/view_order_item_comment_input_0")) {
          return R.layout.view_order_item_comment_input;
        }
        break;
      }
      case -1693131861: {
        if(tag.equals("layout/act_qr_capture_0")) {
          return R.layout.act_qr_capture;
        }
        break;
      }
      case -1660957314: {
        if(tag.equals("layout/layout_map_marker_0")) {
          return R.layout.layout_map_marker;
        }
        break;
      }
      // Several tags resolve to one id: the four f_client_details variants each have their own
      // hash case, and all return R.layout.f_client_details. getDataBinder later uses the same tag
      // to choose the variant class.
      case -1565406452: {
        if(tag.equals("layout-sw600dp/f_client_details_0")) {
          return R.layout.f_client_details;
        }
        break;
      }
      case -1508626401: {
        if(tag.equals("layout/la_client_profile_bar_0")) {
          return R.layout.la_client_profile_bar;
        }
        break;
      }
      case -1492983751: {
        if(tag.equals("layout/item_product_0")) {
          return R.layout.item_product;
        }
        break;
      }
      case -1455977205: {
        if(tag.equals("layout/item_news_0")) {
          return R.layout.item_news;
        }
        break;
      }
      case -1403992409: {
        if(tag.equals("layout/la_restaurant_bar_0")) {
          return R.layout.la_restaurant_bar;
        }
        break;
      }
      case -1365138256: {
        if(tag.equals("layout/d_date_picker_0")) {
          return R.layout.d_date_picker;
        }
        break;
      }
      case -1362681415: {
        if(tag.equals("layout-land/f_client_details_0")) {
          return R.layout.f_client_details;
        }
        break;
      }
      case -1336847516: {
        if(tag.equals("layout/item_recommendations_0")) {
          return R.layout.item_recommendations;
        }
        break;
      }
      case -1222953939: {
        if(tag.equals("layout/item_order_history_0")) {
          return R.layout.item_order_history;
        }
        break;
      }
      case -1170484505: {
        if(tag.equals("layout/d_app_review_0")) {
          return R.layout.d_app_review;
        }
        break;
      }
      case -1151503439: {
        if(tag.equals("layout/item_recommendation_0")) {
          return R.layout.item_recommendation;
        }
        break;
      }
      case -1151040848: {
        if(tag.equals("layout/item_filter_0")) {
          return R.layout.item_filter;
        }
        break;
      }
      case -1038199695: {
        if(tag.equals("layout/d_time_picker_0")) {
          return R.layout.d_time_picker;
        }
        break;
      }
      case -627879668: {
        if(tag.equals("layout/act_account_0")) {
          return R.layout.act_account;
        }
        break;
      }
      case -530538789: {
        if(tag.equals("layout/bottom_tab_badge_0")) {
          return R.layout.bottom_tab_badge;
        }
        break;
      }
      case -447833047: {
        if(tag.equals("layout/f_orders_history_0")) {
          return R.layout.f_orders_history;
        }
        break;
      }
      case -432160912: {
        if(tag.equals("layout/item_spec_counter_0")) {
          return R.layout.item_spec_counter;
        }
        break;
      }
      case -256083389: {
        if(tag.equals("layout/view_email_input_0")) {
          return R.layout.view_email_input;
        }
        break;
      }
      case -247540212: {
        if(tag.equals("layout/f_delivery_info_0")) {
          return R.layout.f_delivery_info;
        }
        break;
      }
      case -106192909: {
        if(tag.equals("layout/item_spec_group_0")) {
          return R.layout.item_spec_group;
        }
        break;
      }
      case -45984103: {
        if(tag.equals("layout/item_promo_0")) {
          return R.layout.item_promo;
        }
        break;
      }
      case -3116139: {
        if(tag.equals("layout/item_rating_0")) {
          return R.layout.item_rating;
        }
        break;
      }
      case 1896017: {
        if(tag.equals("layout/item_spec_checkbox_0")) {
          return R.layout.item_spec_checkbox;
        }
        break;
      }
      case 43567212: {
        if(tag.equals("layout/f_restaurant_0")) {
          return R.layout.f_restaurant;
        }
        break;
      }
      case 79007202: {
        if(tag.equals("layout/f_about_app_0")) {
          return R.layout.f_about_app;
        }
        break;
      }
      case 94862442: {
        if(tag.equals("layout/item_order_item_swipable_0")) {
          return R.layout.item_order_item_swipable;
        }
        break;
      }
      case 124731238: {
        if(tag.equals("layout/d_address_edit_0")) {
          return R.layout.d_address_edit;
        }
        break;
      }
      case 158884901: {
        if(tag.equals("layout/d_order_mode_0")) {
          return R.layout.d_order_mode;
        }
        break;
      }
      case 391360198: {
        if(tag.equals("layout/f_order_checkout_0")) {
          return R.layout.f_order_checkout;
        }
        break;
      }
      case 400956177: {
        if(tag.equals("layout/item_brand_0")) {
          return R.layout.item_brand;
        }
        break;
      }
      case 464091219: {
        if(tag.equals("layout/f_products_0")) {
          return R.layout.f_products;
        }
        break;
      }
      case 514852489: {
        if(tag.equals("layout/d_review_0")) {
          return R.layout.d_review;
        }
        break;
      }
      case 593931809: {
        if(tag.equals("layout/act_products_content_0")) {
          return R.layout.act_products_content;
        }
        break;
      }
      case 615133130: {
        if(tag.equals("layout-sw600dp-land/f_client_details_0")) {
          return R.layout.f_client_details;
        }
        break;
      }
      case 912000669: {
        if(tag.equals("layout/fr_specificities_0")) {
          return R.layout.fr_specificities;
        }
        break;
      }
      case 945151516: {
        if(tag.equals("layout/item_order_item_0")) {
          return R.layout.item_order_item;
        }
        break;
      }
      // The default-configuration f_client_details tag. Like its three siblings it yields the
      // shared id, so knowing the id alone does not recover the variant.
      case 978526141: {
        if(tag.equals("layout/f_client_details_0")) {
          return R.layout.f_client_details;
        }
        break;
      }
      case 982069743: {
        if(tag.equals("layout/view_order_code_input_0")) {
          return R.layout.view_order_code_input;
        }
        break;
      }
      case 1022459340: {
        if(tag.equals("layout/f_booking_0")) {
          return R.layout.f_booking;
        }
        break;
      }
      case 1055937465: {
        if(tag.equals("layout/item_product_group_0")) {
          return R.layout.item_product_group;
        }
        break;
      }
      case 1144951995: {
        if(tag.equals("layout/item_order_item_options_0")) {
          return R.layout.item_order_item_options;
        }
        break;
      }
      case 1284530434: {
        if(tag.equals("layout/f_news_0")) {
          return R.layout.f_news;
        }
        break;
      }
      case 1291424890: {
        if(tag.equals("layout/f_client_0")) {
          return R.layout.f_client;
        }
        break;
      }
      case 1350604297: {
        if(tag.equals("layout/f_restaurants_0")) {
          return R.layout.f_restaurants;
        }
        break;
      }
      case 1637921462: {
        if(tag.equals("layout/view_tag_0")) {
          return R.layout.view_tag;
        }
        break;
      }
      case 1652863686: {
        if(tag.equals("layout/act_single_fragment_0")) {
          return R.layout.act_single_fragment;
        }
        break;
      }
      case 1664688345: {
        if(tag.equals("layout/d_search_0")) {
          return R.layout.d_search;
        }
        break;
      }
      case 1950812597: {
        if(tag.equals("layout/item_restaurant_0")) {
          return R.layout.item_restaurant;
        }
        break;
      }
      // Example round trip: "layout-land/f_product_0" returns R.layout.f_product here.
      // getDataBinder, given that id and a view tagged with the same string, then builds
      // FProductBindingLandImpl.
      case 2069460582: {
        if(tag.equals("layout-land/f_product_0")) {
          return R.layout.f_product;
        }
        break;
      }
      case 2086559225: {
        if(tag.equals("layout/act_main_navigation_0")) {
          return R.layout.act_main_navigation;
        }
        break;
      }
      case 2088052840: {
        if(tag.equals("layout-land/f_restaurant_0")) {
          return R.layout.f_restaurant;
        }
        break;
      }
    }
    // Reached when no case hash matched, or when a hash matched but the string did not.
    return 0;
  }

  /**
   * Maps a binding-variable index to its name by direct array lookup. Example: 14 returns
   * "restaurant" and 0 returns "_all". Both 19 and -1 return null, because the table holds
   * nineteen entries at indices 0 to 18.
   */
  String convertBrIdToString(int id) {
    // The bounds test runs first, so an out-of-range id gives null instead of an
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds the name table in a static nested class. Java initialises it the first time
   * convertBrIdToString reads sKeys, not when DataBinderMapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * An entry's position is the id that convertBrIdToString accepts, so entries must keep this
     * order; inserting a name shifts the id of every later entry by one. After "_all", the names
     * are in alphabetical order.
     */
    static String[] sKeys = new String[]{
      "_all",
      "address",
      "appReview",
      "callback",
      "client",
      "deliveryInfo",
      "dopInfo",
      "filter",
      "imageUrl",
      "item",
      "news",
      "order",
      "product",
      "rating",
      "restaurant",
      "review",
      "search",
      "specif",
      "text"};
  }
}
