/*
 * Inflates each data-bound layout through DataBindingUtil under a given resource configuration. It
 * checks that the binding class generated for that variant is the one chosen, and that every view
 * or nested binding field it holds is non-null. Each row pairs a layout with its qualifiers, the
 * expected binding class and a space-separated list of field names that this variant lacks.
 * Layouts with variants share a generated base class that declares the union of their fields, so a
 * variant leaves the fields it lacks null, and those names are excluded. The check walks the class
 * hierarchy by reflection up to ViewDataBinding.
 */
package ru.talnotec.guest.databinding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.talnotec.guest.teahouse.R

/**
 * Each layout a screen binds is inflated through DataBindingUtil, in each configuration that has
 * its own variant, and its binding must find every view it binds (but the views the variant lacks).
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class LayoutBindingsTest(private val layout: Int, private val qualifiers: String, private val bindingClass: Class<*>,
                         private val absent: String) {

    /**
     * A row holds the layout id, the qualifiers (empty for the default configuration), the
     * expected binding class and the absent field names separated by single spaces.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{2} {1}")
        fun layouts(): List<Array<Any>> = listOf(
                arrayOf(R.layout.act_account, "", ActAccountBinding::class.java, ""),
                arrayOf(R.layout.act_main_navigation, "", ActMainNavigationBinding::class.java, ""),
                arrayOf(R.layout.act_products_content, "", ActProductsContentBinding::class.java, ""),
                arrayOf(R.layout.act_qr_capture, "", ActQrCaptureBinding::class.java, ""),
                arrayOf(R.layout.act_single_fragment, "", ActSingleFragmentBinding::class.java, ""),
                arrayOf(R.layout.bottom_tab_badge, "", BottomTabBadgeBinding::class.java, ""),
                arrayOf(R.layout.d_address_edit, "", DAddressEditBinding::class.java, ""),
                arrayOf(R.layout.d_app_review, "", DAppReviewBinding::class.java, ""),
                arrayOf(R.layout.d_order_mode, "", DOrderModeBinding::class.java, ""),
                arrayOf(R.layout.d_review, "", DReviewBinding::class.java, ""),
                arrayOf(R.layout.d_search, "", DSearchBinding::class.java, ""),
                arrayOf(R.layout.d_time_picker, "", DTimePickerBinding::class.java, ""),
                arrayOf(R.layout.f_about_app, "", FAboutAppBinding::class.java, ""),
                arrayOf(R.layout.f_booking, "", FBookingBinding::class.java, ""),
                arrayOf(R.layout.f_client, "", FClientBinding::class.java, ""),
                arrayOf(R.layout.f_client_details, "", FClientDetailsBindingImpl::class.java, "endVertGuideline textLabel2 textLabel3"),
                arrayOf(R.layout.f_client_details, "land", FClientDetailsBindingLandImpl::class.java, "textLabel1 textLabel2"),
                arrayOf(R.layout.f_client_details, "sw600dp", FClientDetailsBindingSw600dpImpl::class.java, "endVertGuideline textLabel1 textLabel3"),
                arrayOf(R.layout.f_client_details, "sw600dp-land", FClientDetailsBindingSw600dpLandImpl::class.java, "textLabel1 textLabel2"),
                arrayOf(R.layout.f_delivery_info, "", FDeliveryInfoBinding::class.java, ""),
                arrayOf(R.layout.f_news, "", FNewsBinding::class.java, ""),
                arrayOf(R.layout.f_online_payment, "", FOnlinePaymentBinding::class.java, ""),
                arrayOf(R.layout.f_order, "", FOrderBinding::class.java, ""),
                arrayOf(R.layout.f_order_checkout, "", FOrderCheckoutBinding::class.java, ""),
                arrayOf(R.layout.f_product, "", FProductBindingImpl::class.java, ""),
                arrayOf(R.layout.f_product, "land", FProductBindingLandImpl::class.java, ""),
                arrayOf(R.layout.f_products, "", FProductsBinding::class.java, ""),
                arrayOf(R.layout.f_restaurant, "", FRestaurantBindingImpl::class.java, "guideline"),
                arrayOf(R.layout.f_restaurant, "land", FRestaurantBindingLandImpl::class.java, ""),
                arrayOf(R.layout.f_restaurants, "", FRestaurantsBinding::class.java, ""),
                arrayOf(R.layout.fr_specificities, "", FrSpecificitiesBinding::class.java, ""),
                arrayOf(R.layout.item_attached_image, "", ItemAttachedImageBinding::class.java, ""),
                arrayOf(R.layout.item_brand, "", ItemBrandBinding::class.java, ""),
                arrayOf(R.layout.item_filter, "", ItemFilterBinding::class.java, ""),
                arrayOf(R.layout.item_news, "", ItemNewsBinding::class.java, ""),
                arrayOf(R.layout.item_order_history, "", ItemOrderHistoryBinding::class.java, ""),
                arrayOf(R.layout.item_order_item, "", ItemOrderItemBinding::class.java, ""),
                arrayOf(R.layout.item_order_item_swipable, "", ItemOrderItemSwipableBinding::class.java, ""),
                arrayOf(R.layout.item_product, "", ItemProductBinding::class.java, ""),
                arrayOf(R.layout.item_product_group, "", ItemProductGroupBinding::class.java, ""),
                arrayOf(R.layout.item_promo, "", ItemPromoBinding::class.java, ""),
                arrayOf(R.layout.item_rating, "", ItemRatingBinding::class.java, ""),
                arrayOf(R.layout.item_recommendation, "", ItemRecommendationBinding::class.java, ""),
                arrayOf(R.layout.item_recommendations, "", ItemRecommendationsBinding::class.java, ""),
                arrayOf(R.layout.item_restaurant, "", ItemRestaurantBinding::class.java, ""),
                arrayOf(R.layout.item_spec_checkbox, "", ItemSpecCheckboxBinding::class.java, ""),
                arrayOf(R.layout.item_spec_counter, "", ItemSpecCounterBinding::class.java, ""),
                arrayOf(R.layout.item_spec_group, "", ItemSpecGroupBinding::class.java, ""),
                arrayOf(R.layout.la_restaurant_bar, "", LaRestaurantBarBinding::class.java, ""),
                arrayOf(R.layout.layout_map_marker, "", LayoutMapMarkerBinding::class.java, ""),
                arrayOf(R.layout.view_email_input, "", ViewEmailInputBinding::class.java, ""),
                arrayOf(R.layout.view_order_code_input, "", ViewOrderCodeInputBinding::class.java, ""),
                arrayOf(R.layout.view_order_item_comment_input, "", ViewOrderItemCommentInputBinding::class.java, ""),
                arrayOf(R.layout.view_selectable_tag, "", ViewSelectableTagBinding::class.java, ""),
                arrayOf(R.layout.view_tag, "", ViewTagBinding::class.java, ""))
    }

    @Test
    fun bindingFindsEveryView() {
        // Qualifiers must be set before the activity is built so that its resources resolve to the
        // variant; an empty string leaves the default configuration.
        if (qualifiers.isNotEmpty()) RuntimeEnvironment.setQualifiers(qualifiers)
        // The app theme is set before create so that theme attributes used in the layouts resolve
        // during inflation.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
                .also { it.get().setTheme(R.style.AppTheme) }.create().get()
        // The FrameLayout parent only supplies layout params; with attachToRoot false the root
        // stays detached.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layout, FrameLayout(activity), false)

        // Exact class equality proves that the variant's own generated class was picked, not just
        // its base.
        assertEquals(bindingClass, binding.javaClass)
        // Fields sit on both the variant class and its generated base, so each class up to
        // ViewDataBinding is scanned.
        var cls: Class<*> = binding.javaClass
        while (cls != ViewDataBinding::class.java) {
            // declaredFields includes private fields but not inherited ones, hence the loop.
            // "".split(' ') yields [""], so an empty absent list excludes no real field.
            cls.declaredFields
                    .filter { View::class.java.isAssignableFrom(it.type) || ViewDataBinding::class.java.isAssignableFrom(it.type) }
                    .filter { it.name !in absent.split(' ') }
                    .forEach { field ->
                        field.isAccessible = true
                        // The generated fields may not be public, so access is forced. The message
                        // names the class and the field that stayed null.
                        assertNotNull("${cls.simpleName}.${field.name}", field.get(binding))
                    }
            // Stops once ViewDataBinding is reached, because its own fields are not views of the
            // layout.
            cls = cls.superclass
        }
    }
}
