/*
 * Builds the interactors for restaurants, products and orders from shared services. All three
 * receive preferences, TalnotecApi, GuestDatabase and a Context. Only the restaurants interactor
 * also gets the socket ServerConnector, Crypto and Messaging, and only the restaurants and orders
 * interactors get the analytics Dispatcher. Each provider is unscoped, so Dagger calls it again
 * for every injection point.
 */
package ru.talnotec.guest.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.interactor.OrdersInteractor
import ru.talnotec.guest.core.interactor.ProductsInteractor
import ru.talnotec.guest.core.interactor.RestaurantsInteractor
import ru.talnotec.guest.core.interactor.implementation.OrdersInteractorImpl
import ru.talnotec.guest.core.interactor.implementation.ProductsInteractorImpl
import ru.talnotec.guest.core.interactor.implementation.RestaurantsInteractorImpl
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi
import ru.talnotec.guest.core.model.talnotec.crypto.Crypto
import ru.talnotec.guest.core.model.talnotec.socket.Messaging
import ru.talnotec.guest.core.model.talnotec.socket.ServerConnector
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.core.storage.preference.PrefsContract

@Module
class InteractorModule {

    /**
     * Dagger fills these parameters by type, so their order here is free. The constructor call
     * below uses its own order, with serverConnector before crypto and talnotecApi after messaging.
     */
    @Provides
    fun provideRestaurantsInteractor(dispatcher: Dispatcher, preferences: PrefsContract, talnotecApi: TalnotecApi
                                     , crypto: Crypto, messaging: Messaging, serverConnector: ServerConnector, database: GuestDatabase, context: Context): RestaurantsInteractor {
        // The values are passed straight through. This provider adds no setup of its own beyond
        // choosing the implementation class.
        return RestaurantsInteractorImpl(dispatcher, preferences, serverConnector ,crypto, messaging, talnotecApi, database, context)
    }

    @Provides
    fun provideProductsInteractor(context: Context, preferences: PrefsContract, talnotecApi: TalnotecApi
                                  , database: GuestDatabase): ProductsInteractor {

        // Unlike the other two interactors, this one is given no Dispatcher.
        return ProductsInteractorImpl(context, preferences, talnotecApi, database)
    }

    @Provides
    fun provideOrdersInteractor(context: Context, preferences: PrefsContract, talnotecApi: TalnotecApi
                                , database: GuestDatabase, dispatcher: Dispatcher
    ): OrdersInteractor {

        // The orders interactor takes the same four services as the products interactor, with the
        // Dispatcher added last.
        return OrdersInteractorImpl(context, preferences, talnotecApi, database, dispatcher)
    }
}
