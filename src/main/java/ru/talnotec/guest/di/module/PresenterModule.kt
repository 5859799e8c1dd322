/*
 * Dagger module that tells the graph how to build each presentation-layer object: the screen
 * presenters, plus helpers such as a cache, an order data builder and a product presenter factory.
 * No @Provides method here has a scope annotation, so Dagger calls it again for every injection
 * point and each consumer gets a fresh instance; the module itself holds no state. Dagger fills
 * provider parameters by type, so their order is free, but the arguments passed to each
 * constructor must follow that constructor's own order. Context, Dispatcher, MessageMonitor, the
 * three interactors and PrefsContract must all be bindable in the component that installs this
 * module, or the graph does not compile.
 */
package ru.talnotec.guest.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.storage.preference.PrefsContract
import ru.talnotec.guest.presentation.AboutAppPresenter
import ru.talnotec.guest.presentation.BookingPresenter
import ru.talnotec.guest.presentation.ClientPresenter
import ru.talnotec.guest.presentation.DeliveryInfoPresenter
import ru.talnotec.guest.presentation.ItemEditorPresenter
import ru.talnotec.guest.presentation.NavigationPresenter
import ru.talnotec.guest.presentation.NewsPresenter
import ru.talnotec.guest.presentation.NotifPresenter
import ru.talnotec.guest.presentation.OrderCheckoutPresenter
import ru.talnotec.guest.presentation.ProductPresenterFactory
import ru.talnotec.guest.presentation.ProductsContentPresenter
import ru.talnotec.guest.presentation.ProductsPresenter
import ru.talnotec.guest.presentation.RestaurantPresenter
import ru.talnotec.guest.presentation.RestaurantsPresenter
import ru.talnotec.guest.presentation.SearchPresenter
import ru.talnotec.guest.presentation.SelectAddressPresenter
import ru.talnotec.guest.presentation.SpecifPresenter
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder
import ru.talnotec.guest.presentation.messaging.MessageMonitor
import ru.talnotec.guest.presentation.order.OrderPresenter
import ru.talnotec.guest.presentation.order.OrdersHistoryPresenter
import ru.talnotec.guest.presentation.storage.Cache
import ru.talnotec.guest.presentation.storage.CacheImpl

/**
 * Контракты для presentation-слоя
 *
 */
@Module
class PresenterModule {
    /**
     * Предоставление кэша
     * @param context контекст
     * @return кэш
     */
    @Provides fun provideCache(context: Context): Cache = CacheImpl(context)

    /**
     * Предоставление собирателя данных к отрисовке заказа
     * @param context контекст
     * @param restaurantsInteractor
     * @param productsInteractor
     * @param ordersInteractor
     * @return собиратель данных к отрисовке заказа
     */
    @Provides fun provideOrderDataBuilder(context: Context,
                                          restaurantsInteractor: RestaurantsInteractor,
                                          productsInteractor: ProductsInteractor,
                                          ordersInteractor: OrdersInteractor)
            = OrderDataBuilder(context, restaurantsInteractor, productsInteractor, ordersInteractor)

    /**
     * Предоставление контракта ресторанов
     * @param context контекст
     * @param dispatcher диспетчер
     * @param interactor интерактор с рестораннами
     * @param prefs настройки приложения
     * @return контракт ресторанов
     */
    @Provides fun provideRestaurantsPresenter(context: Context,
                                              dispatcher: Dispatcher,
                                              messageMonitor: MessageMonitor,
                                              interactor: RestaurantsInteractor,
                                              prefs: PrefsContract): RestaurantsPresenter {
        // MessageMonitor goes in third, between the dispatcher and the interactor, and prefs goes
        // last; this call must track the constructor, not the provider's parameter list.
        return RestaurantsPresenter(context, dispatcher, messageMonitor, interactor, prefs)
    }

    /**
     * Предоставление контракта нижней навигации
     * @param context контекст
     * @param dispatcher
     * @param restaurantsInteractor
     * @param ordersInteractor
     * @param prefs
     */
    @Provides fun provideNavigationPresenter(context: Context,
                                             dispatcher: Dispatcher,
                                             messageMonitor: MessageMonitor,
                                             cache: Cache,
                                             restaurantsInteractor: RestaurantsInteractor,
                                             ordersInteractor: OrdersInteractor,
                                             prefs: PrefsContract
    ): NavigationPresenter {
        // The constructor expects cache before messageMonitor, the reverse of the provider's
        // parameters. The Cache comes from provideCache, which builds a new CacheImpl for this
        // presenter alone rather than sharing one with DeliveryInfoPresenter.
        return NavigationPresenter(context, dispatcher, cache, messageMonitor, restaurantsInteractor, ordersInteractor, prefs)
    }
    /**
     * Предоставление контракта блюд
     * @param context контекст
     * @param dispatcher диспетчер
     * @param productsInteractor интерактор с блюдами
     * @param ordersInteractor
     * @param restaurantsInteractor интерактор с ресторанами
     * @return контракт блюд
     */
    @Provides fun provideProductsPresenter(context: Context,
                                           dispatcher: Dispatcher,
                                           productsInteractor: ProductsInteractor,
                                           ordersInteractor: OrdersInteractor,
                                           restaurantsInteractor: RestaurantsInteractor): ProductsPresenter {
        // Takes the same five dependencies, in the same order, as provideProductPresenterFactory
        // below: context, dispatcher, then the products, orders and restaurants interactors.
        return ProductsPresenter(context, dispatcher, productsInteractor, ordersInteractor, restaurantsInteractor)
    }

    /**
     * Предоставление контракта редактора элемента заказа
     * @param context контекст
     * @param dispatcher диспетчер
     * @param productsInteractor интерактор с блюдами
     * @param ordersInteractor
     * @return ItemEditorPresenter
     */
    @Provides fun provideItemEditorPresenter(context: Context,
                                             dispatcher: Dispatcher,
                                             productsInteractor: ProductsInteractor,
                                             ordersInteractor: OrdersInteractor
    ): ItemEditorPresenter {
        // Same argument shape as OrdersHistoryPresenter's provider: context, dispatcher, then the
        // products interactor followed by the orders interactor.
        return ItemEditorPresenter(context, dispatcher, productsInteractor, ordersInteractor)
    }

    /**
     * Предоставление контракта информации о блюде
     * @param context контекст
     * @param dispatcher диспетчер
     * @param productsInteractor интерактор с блюдами
     * @return SpecifPresenter
     */
    @Provides fun provideSpecifPresenter(context: Context,
                                         dispatcher: Dispatcher,
                                         productsInteractor: ProductsInteractor): SpecifPresenter {
        // Gets only the products interactor, so no order, restaurant or preference state reaches
        // this presenter through the module.
        return SpecifPresenter(context, dispatcher, productsInteractor)
    }

    /**
     * Dagger satisfies orderDataBuilder by calling provideOrderDataBuilder, which builds it from
     * the same three interactor bindings that are also passed here directly. Because nothing is
     * scoped, this presenter's builder is its own instance and is not shared with the checkout
     * presenter's builder.
     */
    @Provides fun provideOrderPresenter(context: Context,
                                        dispatcher: Dispatcher,
                                        restaurantsInteractor: RestaurantsInteractor,
                                        productsInteractor: ProductsInteractor,
                                        ordersInteractor: OrdersInteractor,
                                        orderDataBuilder: OrderDataBuilder,
                                        prefs: PrefsContract
    ): OrderPresenter {
        // The builder goes in second, right after the dispatcher, even though it is the sixth
        // provider parameter; the three interactors follow, and prefs stays last.
        return OrderPresenter(context, dispatcher, orderDataBuilder, restaurantsInteractor, productsInteractor, ordersInteractor, prefs)
    }

    /**
     * Предоставление контракта окна параметров доставки
     */
    @Provides fun provideDeliveryInfoPresenter(context: Context,
                                               dispatcher: Dispatcher,
                                               cache: Cache,
                                               restaurantsInteractor: RestaurantsInteractor,
                                               ordersInteractor: OrdersInteractor,
                                               preferences: PrefsContract): DeliveryInfoPresenter {
        // The Cache is a new CacheImpl built by provideCache for this presenter. Any sharing of
        // cached data with NavigationPresenter would have to come from CacheImpl itself, because
        // this module hands each consumer a separate object. The preferences parameter is the full
        // PrefsContract built in StorageModule.
        return DeliveryInfoPresenter(context, dispatcher, cache, restaurantsInteractor, ordersInteractor, preferences)
    }

    /**
     * Предоставляет презентер деталей ресторана
     * @param context контекст
     * @param dispatcher диспетчер событий
     * @param restaurantsInteractor интерактор ресторанов
     */
    @Provides fun provideRestaurantPresenter(context: Context,
                                              dispatcher: Dispatcher,
                                              restaurantsInteractor: RestaurantsInteractor): RestaurantPresenter {
        // Needs only context, dispatcher and the restaurants interactor. SelectAddress, News,
        // AboutApp and Booking presenters are built from this same trio.
        return RestaurantPresenter(context, dispatcher, restaurantsInteractor)
    }

    /**
     * Предоставляет презентер информации о клиенте
     */
    @Provides
    fun provideClientPresenter(context: Context,
                               dispatcher: Dispatcher,
                               restaurantsInteractor: RestaurantsInteractor,
                               messageMonitor: MessageMonitor,
                               preferences: PrefsContract): ClientPresenter {
        // Here MessageMonitor follows the restaurants interactor, while in
        // provideRestaurantsPresenter it comes before it; each call follows its own constructor.
        return ClientPresenter(context, dispatcher, restaurantsInteractor, messageMonitor, preferences)
    }

    /**
     * Address selection gets only the restaurants interactor, so it cannot reach order data or
     * preferences through this module.
     */
    @Provides
    fun provideSelectAddressPresenter(context: Context,
                                      dispatcher: Dispatcher,
                                      restaurantsInteractor: RestaurantsInteractor): SelectAddressPresenter {
        return SelectAddressPresenter(context, dispatcher, restaurantsInteractor)
    }

    /**
     * News presenter is built from the restaurants interactor alone, with no product or order
     * interactor injected.
     */
    @Provides
    fun provideNewsPresenter(context: Context,
                             dispatcher: Dispatcher,
                             restaurantsInteractor: RestaurantsInteractor): NewsPresenter {
        return NewsPresenter(context, dispatcher, restaurantsInteractor)
    }

    /**
     * History presenter needs both the products and the orders interactor, passed in that order
     * after context and dispatcher.
     */
    @Provides
    fun provideOrdersHistoryPresenter(context: Context,
                                             dispatcher: Dispatcher,
                                             productsInteractor: ProductsInteractor,
                                             ordersInteractor: OrdersInteractor
    ): OrdersHistoryPresenter {
        return OrdersHistoryPresenter(context, dispatcher, productsInteractor, ordersInteractor)
    }

    /**
     * Depends only on the products interactor, as SpecifPresenter and SearchPresenter do.
     */
    @Provides
    fun provideProductsContentPresenter(context: Context,
                                           dispatcher: Dispatcher,
                                           productsInteractor: ProductsInteractor): ProductsContentPresenter {
        return ProductsContentPresenter(context, dispatcher, productsInteractor)
    }

    /**
     * Binds the factory type itself rather than a presenter. Any presenter the factory creates can
     * only use the five dependencies captured here when the factory is constructed.
     */
    @Provides
    fun provideProductPresenterFactory(context: Context,
                                          dispatcher: Dispatcher,
                                          productsInteractor: ProductsInteractor,
                                          ordersInteractor: OrdersInteractor,
                                          restaurantsInteractor: RestaurantsInteractor): ProductPresenterFactory {
        return ProductPresenterFactory(context, dispatcher, productsInteractor, ordersInteractor, restaurantsInteractor)
    }

    /**
     * Search gets only the products interactor, so searching goes through that interactor alone.
     */
    @Provides
    fun provideSearchPresenter(context: Context,
                               dispatcher: Dispatcher,
                               productsInteractor: ProductsInteractor): SearchPresenter {
        return SearchPresenter(context, dispatcher, productsInteractor)
    }

    /**
     * Although the parameter is named restInteractor, it is the same RestaurantsInteractor binding
     * the other providers request.
     */
    @Provides
    fun provideAboutAppPresenter(context: Context,
                                   dispatcher: Dispatcher,
                                   restInteractor: RestaurantsInteractor): AboutAppPresenter {
        return AboutAppPresenter(context, dispatcher, restInteractor)
    }

    /**
     * This is the only provider here that asks for PrefsContract.Connection instead of the full
     * PrefsContract, so Dagger calls StorageModule.provideConnectionPrefs directly. That provider
     * builds a fresh ConnectionPrefs with both client ids set.
     */
    @Provides
    fun provideNotifPresenter(context: Context,
                                 dispatcher: Dispatcher,
                                 connectionPrefs: PrefsContract.Connection,
                                 ordersInteractor: OrdersInteractor,
                                 messageMonitor: MessageMonitor): NotifPresenter {
        return NotifPresenter(context, dispatcher, connectionPrefs, ordersInteractor, messageMonitor)
    }

    /**
     * Booking is built from the restaurants interactor only, passed under the same restInteractor
     * name as in provideAboutAppPresenter.
     */
    @Provides
    fun provideBookingPresenter(context: Context,
                                 dispatcher: Dispatcher,
                                 restInteractor: RestaurantsInteractor): BookingPresenter {
        return BookingPresenter(context, dispatcher, restInteractor)
    }

    /**
     * Shares the OrderDataBuilder binding with provideOrderPresenter. Because neither binding is
     * scoped, the checkout presenter receives a separate builder instance, and it is passed in
     * ahead of the orders interactor.
     */
    @Provides
    fun provideOrderCheckoutPresenter(context: Context,
                                 dispatcher: Dispatcher,
                                 orderDataBuilder: OrderDataBuilder,
                                 ordersInteractor: OrdersInteractor): OrderCheckoutPresenter {
        return OrderCheckoutPresenter(context, dispatcher, orderDataBuilder, ordersInteractor)
    }
}
