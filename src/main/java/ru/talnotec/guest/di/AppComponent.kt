/*
 * Declares the Dagger component that builds the app's object graph from eight modules and hands
 * objects to Android classes the framework creates itself, which cannot take constructor
 * arguments. Each inject method fills the @Inject members of the instance passed in, and those
 * members stay unset until the matching call has run. The app, the content provider, the broadcast
 * receiver, the messaging services, the activities, the dialogs and the fragments each get their
 * own overload.
 */
package ru.talnotec.guest.di

import dagger.Component

import ru.talnotec.guest.GuestApp
import ru.talnotec.guest.di.module.AnalyticsModule
import ru.talnotec.guest.di.module.ApiModule
import ru.talnotec.guest.di.module.AppModule
import ru.talnotec.guest.di.module.InteractorModule
import ru.talnotec.guest.di.module.NetworkModule
import ru.talnotec.guest.di.module.PresenterModule
import ru.talnotec.guest.di.module.StorageModule
import ru.talnotec.guest.di.module.ToolsModule
import ru.talnotec.guest.messaging.AppFamilyContentProvider
import ru.talnotec.guest.messaging.GuestBroadcastReceiver
import ru.talnotec.guest.messaging.GuestFirebaseInstanceIdService
import ru.talnotec.guest.messaging.GuestFirebaseMessagingService
import ru.talnotec.guest.view.activity.BaseActivity
import ru.talnotec.guest.view.activity.ItemEditorActivity
import ru.talnotec.guest.view.activity.MainNavigationActivity
import ru.talnotec.guest.view.activity.ProductsContentActivity
import ru.talnotec.guest.view.dialog.BaseDialogFragment
import ru.talnotec.guest.view.dialog.SearchDialogFragment
import ru.talnotec.guest.view.dialog.SpecifDialog
import ru.talnotec.guest.view.fragment.AboutAppFragment
import ru.talnotec.guest.view.fragment.BaseFragment
import ru.talnotec.guest.view.fragment.BookingFragment
import ru.talnotec.guest.view.fragment.ClientFragment
import ru.talnotec.guest.view.fragment.DeliveryInfoFragment
import ru.talnotec.guest.view.fragment.NewsFragment
import ru.talnotec.guest.view.fragment.OrderCheckoutFragment
import ru.talnotec.guest.view.fragment.OrderFragment
import ru.talnotec.guest.view.fragment.OrdersHistoryFragment
import ru.talnotec.guest.view.fragment.ProductFragment
import ru.talnotec.guest.view.fragment.ProductsFragment
import ru.talnotec.guest.view.fragment.RestaurantFragment
import ru.talnotec.guest.view.fragment.RestaurantsFragment
import ru.talnotec.guest.view.fragment.SelectAddressFragment

/**
 * With no component dependencies, every binding, including Context, must come from these modules.
 * Dagger checks this at compile time and fails the build if a requested type has no provider.
 */
@Component(dependencies = [], modules = [ApiModule::class, AppModule::class, StorageModule::class, AnalyticsModule::class,
    NetworkModule::class, InteractorModule::class, ToolsModule::class, PresenterModule::class])
interface AppComponent {

    fun inject(app: GuestApp)
    fun inject(contentProvider: AppFamilyContentProvider)
    fun inject(broadcastReceiver: GuestBroadcastReceiver)
    fun inject(onLineService: GuestFirebaseInstanceIdService)
    fun inject(messagingService: GuestFirebaseMessagingService)
    fun inject(activity: BaseActivity)
    fun inject(activity: ItemEditorActivity)
    fun inject(activity: MainNavigationActivity)
    fun inject(activity: ProductsContentActivity)
    /**
     * The same rule holds for this base dialog overload and for the BaseFragment overload further
     * down.
     */
    fun inject(fragment: BaseDialogFragment)
    fun inject(fragment: SearchDialogFragment)
    fun inject(dialog: SpecifDialog)
    fun inject(fragment: AboutAppFragment)
    fun inject(baseFragment: BaseFragment)
    fun inject(fragment: BookingFragment)
    fun inject(fragment: ClientFragment)
    fun inject(fragment: DeliveryInfoFragment)
    fun inject(fragment: NewsFragment)
    fun inject(fragment: OrderCheckoutFragment)
    fun inject(fragment: OrderFragment)
    fun inject(fragment: OrdersHistoryFragment)
    fun inject(fragment: ProductFragment)
    fun inject(fragment: ProductsFragment)
    fun inject(fragment: RestaurantFragment)
    fun inject(fragment: RestaurantsFragment)
    fun inject(fragment: SelectAddressFragment)
}
