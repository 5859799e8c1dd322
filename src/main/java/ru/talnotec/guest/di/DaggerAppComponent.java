/*
 * Builds and holds the app's dependency graph for one component instance. A Builder gathers the
 * modules, and the private constructor runs initialize, which fills every field with either a
 * provider or a members injector. Each inject overload then hands an Android object to the
 * injector stored for its type. Nearly every provider is wrapped in DoubleCheck, so the first
 * get() creates the object and later calls return that same object, making each wrapped dependency
 * a single shared instance within this component. Factories are handed providers rather than
 * values, so objects are only created when an injector or another provider first asks for them.
 * The fields are assigned only inside initialize, so after construction the graph stays fixed.
 */
package ru.talnotec.guest.di;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.talnotec.guest.GuestApp;
import ru.talnotec.guest.GuestApp_MembersInjector;
import ru.talnotec.guest.analytics.ActivityMonitor;
import ru.talnotec.guest.core.analytics.Dispatcher;
import ru.talnotec.guest.core.interactor.OrdersInteractor;
import ru.talnotec.guest.core.interactor.ProductsInteractor;
import ru.talnotec.guest.core.interactor.RestaurantsInteractor;
import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi;
import ru.talnotec.guest.core.model.talnotec.api.TalnotecGuestApiImpl;
import ru.talnotec.guest.core.model.talnotec.api.TalnotecGuestApiImpl_Factory;
import ru.talnotec.guest.core.model.talnotec.api.stub.TalnotecGuestApiStub_Factory;
import ru.talnotec.guest.core.model.talnotec.crypto.Crypto;
import ru.talnotec.guest.core.model.talnotec.socket.Messaging;
import ru.talnotec.guest.core.model.talnotec.socket.ServerConnector;
import ru.talnotec.guest.core.storage.GuestDatabase;
import ru.talnotec.guest.core.storage.preference.PrefsContract;
import ru.talnotec.guest.di.module.AnalyticsModule;
import ru.talnotec.guest.di.module.AnalyticsModule_ProvideActivityMonitor$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.AnalyticsModule_ProvideDispatcher$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.AnalyticsModule_ProvideFabricAnswers$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.AnalyticsModule_ProvideFirebase$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.AppModule;
import ru.talnotec.guest.di.module.AppModule_ProvideActivityMonitor$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.AppModule_ProvideAppContext$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.InteractorModule;
import ru.talnotec.guest.di.module.InteractorModule_ProvideOrdersInteractor$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.InteractorModule_ProvideProductsInteractor$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.InteractorModule_ProvideRestaurantsInteractor$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.NetworkModule;
import ru.talnotec.guest.di.module.NetworkModule_ProvideMessaging$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.NetworkModule_ProvideServerConnector$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.NetworkModule_ProvideSocketClient$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule;
import ru.talnotec.guest.di.module.PresenterModule_ProvideAboutAppPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideBookingPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideCache$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideClientPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideDeliveryInfoPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideHistoryPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideItemEditorPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideNavigationPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideNewsPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideNotifPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideOrderCheckoutPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideOrderDataBuilder$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideOrderPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideProductPresenterFactory$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideProductsContentPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideProductsPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideRestaurantPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideRestaurantsPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideSearchPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideSelectAddressPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.PresenterModule_ProvideSpecifPresenter$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.StorageModule;
import ru.talnotec.guest.di.module.StorageModule_ProvideConnectionPreferences$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.StorageModule_ProvideDataBase$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.StorageModule_ProvideDevicePreferences$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.StorageModule_ProvidePreferences$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.ToolsModule;
import ru.talnotec.guest.di.module.ToolsModule_ProvideCrypto$app_teahouseReleaseFactory;
import ru.talnotec.guest.di.module.ToolsModule_ProvideQrGenerator$app_teahouseReleaseFactory;
import ru.talnotec.guest.messaging.AppFamilyContentProvider;
import ru.talnotec.guest.messaging.AppFamilyContentProvider_MembersInjector;
import ru.talnotec.guest.messaging.GuestBroadcastReceiver;
import ru.talnotec.guest.messaging.GuestBroadcastReceiver_MembersInjector;
import ru.talnotec.guest.messaging.GuestFirebaseInstanceIdService;
import ru.talnotec.guest.messaging.GuestFirebaseInstanceIdService_MembersInjector;
import ru.talnotec.guest.messaging.GuestFirebaseMessagingService;
import ru.talnotec.guest.messaging.GuestFirebaseMessagingService_MembersInjector;
import ru.talnotec.guest.presentation.AboutAppPresenter;
import ru.talnotec.guest.presentation.BookingPresenter;
import ru.talnotec.guest.presentation.ClientPresenter;
import ru.talnotec.guest.presentation.DeliveryInfoPresenter;
import ru.talnotec.guest.presentation.ItemEditorPresenter;
import ru.talnotec.guest.presentation.NavigationPresenter;
import ru.talnotec.guest.presentation.NewsPresenter;
import ru.talnotec.guest.presentation.NotifPresenter;
import ru.talnotec.guest.presentation.OrderCheckoutPresenter;
import ru.talnotec.guest.presentation.ProductPresenterFactory;
import ru.talnotec.guest.presentation.ProductsContentPresenter;
import ru.talnotec.guest.presentation.ProductsPresenter;
import ru.talnotec.guest.presentation.RestaurantPresenter;
import ru.talnotec.guest.presentation.RestaurantsPresenter;
import ru.talnotec.guest.presentation.SearchPresenter;
import ru.talnotec.guest.presentation.SelectAddressPresenter;
import ru.talnotec.guest.presentation.SpecifPresenter;
import ru.talnotec.guest.presentation.adapter.OrderDataBuilder;
import ru.talnotec.guest.presentation.messaging.MessageMonitor;
import ru.talnotec.guest.presentation.order.OrderPresenter;
import ru.talnotec.guest.presentation.order.OrdersHistoryPresenter;
import ru.talnotec.guest.presentation.storage.Cache;
import ru.talnotec.guest.view.activity.BaseActivity;
import ru.talnotec.guest.view.activity.BaseActivity_MembersInjector;
import ru.talnotec.guest.view.activity.ItemEditorActivity;
import ru.talnotec.guest.view.activity.ItemEditorActivity_MembersInjector;
import ru.talnotec.guest.view.activity.MainNavigationActivity;
import ru.talnotec.guest.view.activity.MainNavigationActivity_MembersInjector;
import ru.talnotec.guest.view.activity.ProductsContentActivity;
import ru.talnotec.guest.view.activity.ProductsContentActivity_MembersInjector;
import ru.talnotec.guest.view.dialog.BaseDialogFragment;
import ru.talnotec.guest.view.dialog.BaseDialogFragment_MembersInjector;
import ru.talnotec.guest.view.dialog.SearchDialogFragment;
import ru.talnotec.guest.view.dialog.SearchDialogFragment_MembersInjector;
import ru.talnotec.guest.view.dialog.SpecifDialog;
import ru.talnotec.guest.view.dialog.SpecifDialog_MembersInjector;
import ru.talnotec.guest.view.fragment.AboutAppFragment;
import ru.talnotec.guest.view.fragment.AboutAppFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.BaseFragment;
import ru.talnotec.guest.view.fragment.BaseFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.BookingFragment;
import ru.talnotec.guest.view.fragment.BookingFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.ClientFragment;
import ru.talnotec.guest.view.fragment.ClientFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.DeliveryInfoFragment;
import ru.talnotec.guest.view.fragment.DeliveryInfoFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.NewsFragment;
import ru.talnotec.guest.view.fragment.NewsFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.OrderCheckoutFragment;
import ru.talnotec.guest.view.fragment.OrderCheckoutFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.OrderFragment;
import ru.talnotec.guest.view.fragment.OrderFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.OrdersHistoryFragment;
import ru.talnotec.guest.view.fragment.OrdersHistoryFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.ProductFragment;
import ru.talnotec.guest.view.fragment.ProductFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.ProductsFragment;
import ru.talnotec.guest.view.fragment.ProductsFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.RestaurantFragment;
import ru.talnotec.guest.view.fragment.RestaurantFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.RestaurantsFragment;
import ru.talnotec.guest.view.fragment.RestaurantsFragment_MembersInjector;
import ru.talnotec.guest.view.fragment.SelectAddressFragment;
import ru.talnotec.guest.view.fragment.SelectAddressFragment_MembersInjector;
import ru.talnotec.guest.view.notification.GuestNotification;
import ru.talnotec.guest.view.notification.GuestNotification_Factory;
import ru.talnotec.tool.QrGenerator;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Stores the four providers passed in during initialize, and each injectMembers call reads from
   * them, so every MainNavigationActivity injected here gets the same shared navigation presenter,
   * notification, dispatcher and activity monitor.
   */
  private MembersInjector<MainNavigationActivity> mainNavigationActivityInjector;

  /**
   * Scoped and shared by nine providers: the item editor, products content, products, order data
   * builder, order, history, product presenter factory, specif and search providers, so all of
   * them work against one products interactor.
   */
  private Provider<ProductsInteractor> productsInteractorProvider;

  private Provider<ItemEditorPresenter> itemEditorPresenterProvider;

  private MembersInjector<ItemEditorActivity> itemEditorActivityInjector;

  private Provider<ProductsContentPresenter> productsContentPresenterProvider;

  private MembersInjector<ProductsContentActivity> productsContentActivityInjector;

  private MembersInjector<BaseFragment> baseFragmentInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentInjector;

  private Provider<RestaurantsPresenter> restaurantsPresenterProvider;

  private MembersInjector<RestaurantsFragment> restaurantsFragmentInjector;

  private Provider<ProductsPresenter> productsPresenterProvider;

  private MembersInjector<ProductsFragment> productsFragmentInjector;

  /**
   * One builder instance is shared by the order presenter and the order checkout presenter, since
   * both receive this same scoped provider.
   */
  private Provider<OrderDataBuilder> orderDataBuilderProvider;

  private Provider<OrderPresenter> orderPresenterProvider;

  private MembersInjector<OrderFragment> orderFragmentInjector;

  private Provider<DeliveryInfoPresenter> deliveryInfoPresenterProvider;

  private MembersInjector<DeliveryInfoFragment> deliveryInfoFragmentInjector;

  private Provider<SelectAddressPresenter> selectAddressPresenterProvider;

  private MembersInjector<SelectAddressFragment> selectAddressFragmentInjector;

  private Provider<RestaurantPresenter> restaurantPresenterProvider;

  private MembersInjector<RestaurantFragment> restaurantFragmentInjector;

  private Provider<ClientPresenter> clientPresenterProvider;

  /**
   * Read only by the client fragment injector, which is the one screen injector that takes a QR
   * generator in addition to a presenter.
   */
  private Provider<QrGenerator> qrGeneratorProvider;

  private MembersInjector<ClientFragment> clientFragmentInjector;

  private Provider<NewsPresenter> newsPresenterProvider;

  private MembersInjector<NewsFragment> newsFragmentInjector;

  private Provider<OrdersHistoryPresenter> ordersHistoryPresenterProvider;

  private MembersInjector<OrdersHistoryFragment> ordersHistoryFragmentInjector;

  private Provider<ProductPresenterFactory> productPresenterFactoryProvider;

  private MembersInjector<ProductFragment> productFragmentInjector;

  private Provider<SpecifPresenter> specifPresenterProvider;

  private MembersInjector<SpecifDialog> specifDialogInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchDialogFragment> searchDialogFragmentInjector;

  private Provider<AboutAppPresenter> aboutAppPresenterProvider;

  private MembersInjector<AboutAppFragment> aboutAppFragmentInjector;

  private Provider<BookingPresenter> bookingPresenterProvider;

  private MembersInjector<BookingFragment> bookingFragmentInjector;

  private Provider<OrderCheckoutPresenter> orderCheckoutPresenterProvider;

  private MembersInjector<OrderCheckoutFragment> orderCheckoutFragmentInjector;

  private MembersInjector<GuestFirebaseMessagingService> guestFirebaseMessagingServiceInjector;

  private MembersInjector<GuestBroadcastReceiver> guestBroadcastReceiverInjector;

  private MembersInjector<AppFamilyContentProvider> appFamilyContentProviderInjector;

  /**
   * Root of the graph: most factories below take this provider, so it is the first field
   * initialize assigns.
   */
  private Provider<Context> contextProvider;

  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private Provider<Answers> answersProvider;

  /**
   * Combines the Firebase analytics and Answers providers, and is passed to almost every presenter
   * and to every activity injector and to every fragment injector except the two dialog-only ones.
   */
  private Provider<Dispatcher> dispatcherProvider;

  private Provider<PrefsContract.Connection> connectionPreferencesProvider;

  private Provider<PrefsContract.Device> devicePreferencesProvider;

  /**
   * Built from the context plus the connection and device preference providers, so those two must
   * be assigned before it.
   */
  private Provider<PrefsContract> preferencesProvider;

  private Provider<TalnotecGuestApiImpl> talnotecGuestApiImplProvider;

  private Provider<TalnotecApi> talnotecApiProvider;

  private Provider<GuestDatabase> guestDatabaseProvider;

  /**
   * Shared by ten consumers: the notif, navigation, item editor, products, order data builder,
   * order, delivery info, history, product presenter factory and checkout providers.
   */
  private Provider<OrdersInteractor> ordersInteractorProvider;

  /**
   * One scoped instance reaches the notif, navigation, restaurants and client presenters and also
   * the Firebase messaging service and broadcast receiver injectors.
   */
  private Provider<MessageMonitor> messageMonitorProvider;

  private Provider<NotifPresenter> notifPresenterProvider;

  /**
   * Depends on the notif presenter, so the first request for an activity monitor also creates the
   * notif presenter and everything behind it.
   */
  private Provider<ActivityMonitor> activityMonitorProvider;

  private MembersInjector<GuestApp> guestAppInjector;

  /**
   * The one notification instance is given to every activity, fragment and dialog injector, but
   * not to the app, service, receiver or content provider injectors.
   */
  private Provider<GuestNotification> guestNotificationProvider;

  private MembersInjector<BaseActivity> baseActivityInjector;

  private MembersInjector<GuestFirebaseInstanceIdService>
      guestFirebaseInstanceIdServiceInjector;

  private Provider<Cache> cacheProvider;

  private Provider<Crypto> cryptoProvider;

  private Provider<Messaging> messagingProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<ServerConnector> serverConnectorProvider;

  /**
   * Has the widest dependency list in the graph, with eight providers plus its module, so it is
   * assigned only after the crypto, messaging and server connector providers exist.
   */
  private Provider<RestaurantsInteractor> restaurantsInteractorProvider;

  private Provider<NavigationPresenter> navigationPresenterProvider;

  /**
   * Private, so instances only come from Builder.build, which runs after the module defaults are
   * filled in. The assert runs only when Java assertions are enabled; build always passes itself,
   * so the builder is never null here. Because initialize runs inside the constructor, every field
   * is set before any inject call can reach it.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new Builder. Components built from separate builders share no scoped
   * instances, because each one creates its own DoubleCheck wrappers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the current value of a provider field, so a field
   * must be assigned before any later line that passes it on. Moving a line above the assignments
   * it depends on would hand null to that factory. The unchecked suppression covers the raw cast
   * used for talnotecApiProvider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // builder.appModule is non-null here, because build rejects a missing AppModule. The
    // DoubleCheck wrapper means every later factory receives the same Context object.
    this.contextProvider =
        DoubleCheck.provider(AppModule_ProvideAppContext$app_teahouseReleaseFactory.create(builder.appModule));

    // Firebase analytics and Answers each need only the context, and both are assigned before the
    // dispatcher that takes them as inputs.
    this.firebaseAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideFirebase$app_teahouseReleaseFactory.create(
                builder.analyticsModule, contextProvider));

    this.answersProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideFabricAnswers$app_teahouseReleaseFactory.create(
                builder.analyticsModule, contextProvider));

    // The first dispatcher get() pulls both analytics providers, so creating any consumer of the
    // dispatcher also creates Firebase analytics and Answers.
    this.dispatcherProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideDispatcher$app_teahouseReleaseFactory.create(
                builder.analyticsModule, firebaseAnalyticsProvider, answersProvider));

    // The connection and device preference providers are assigned separately from the combined
    // preferences. The notif presenter reads connection preferences directly, and the content
    // provider injector reads device preferences directly, instead of going through the combined
    // one.
    this.connectionPreferencesProvider =
        DoubleCheck.provider(
            StorageModule_ProvideConnectionPreferences$app_teahouseReleaseFactory.create(
                builder.storageModule, contextProvider));

    this.devicePreferencesProvider =
        DoubleCheck.provider(
            StorageModule_ProvideDevicePreferences$app_teahouseReleaseFactory.create(
                builder.storageModule, contextProvider));

    this.preferencesProvider =
        DoubleCheck.provider(
            StorageModule_ProvidePreferences$app_teahouseReleaseFactory.create(
                builder.storageModule,
                contextProvider,
                connectionPreferencesProvider,
                devicePreferencesProvider));

    // Not wrapped in DoubleCheck. It is only read through talnotecApiProvider, so in practice one
    // impl, and with it one stub, is created. Using this field directly elsewhere would create a
    // new impl on each get().
    this.talnotecGuestApiImplProvider =
        TalnotecGuestApiImpl_Factory.create(preferencesProvider, TalnotecGuestApiStub_Factory.create());

    // The raw cast lets the TalnotecGuestApiImpl provider stand in for TalnotecApi. The DoubleCheck
    // around it makes every TalnotecApi consumer share one instance, even though the impl provider
    // itself is unscoped.
    this.talnotecApiProvider =
        DoubleCheck.provider((Provider) talnotecGuestApiImplProvider);

    // The database needs only the context. It is shared by the orders, products and restaurants
    // interactors and by the message monitor.
    this.guestDatabaseProvider =
        DoubleCheck.provider(
            StorageModule_ProvideDataBase$app_teahouseReleaseFactory.create(
                builder.storageModule, contextProvider));

    // Its dependencies include talnotecApiProvider, so the first orders interactor request also
    // creates the single API instance along with the stub passed to it.
    this.ordersInteractorProvider =
        DoubleCheck.provider(
            InteractorModule_ProvideOrdersInteractor$app_teahouseReleaseFactory.create(
                builder.interactorModule,
                contextProvider,
                preferencesProvider,
                talnotecApiProvider,
                guestDatabaseProvider,
                dispatcherProvider));

    // The message monitor comes from the AnalyticsModule factory named ProvideActivityMonitor and
    // is built from the context and the database. It is distinct from activityMonitorProvider,
    // which comes from AppModule further down.
    this.messageMonitorProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideActivityMonitor$app_teahouseReleaseFactory.create(
                builder.analyticsModule, contextProvider, guestDatabaseProvider));

    // Takes the connection preferences instead of the combined preferences, alongside the orders
    // interactor and the message monitor assigned just above.
    this.notifPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideNotifPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                connectionPreferencesProvider,
                ordersInteractorProvider,
                messageMonitorProvider));

    // Scoped and built from the notif presenter. A first get() therefore creates, in turn: the
    // notif presenter, the dispatcher and both analytics objects, the connection preferences, the
    // orders interactor with its preferences, API and database, and the message monitor.
    this.activityMonitorProvider =
        DoubleCheck.provider(
            AppModule_ProvideActivityMonitor$app_teahouseReleaseFactory.create(
                builder.appModule, notifPresenterProvider));

    // The application object receives only the activity monitor, so injecting GuestApp is enough
    // to trigger the whole notif presenter chain the first time the monitor is read.
    this.guestAppInjector = GuestApp_MembersInjector.create(activityMonitorProvider);

    // Needs only the context. Every screen injector below takes this one provider, so all screens
    // share one notification object.
    this.guestNotificationProvider =
        DoubleCheck.provider(GuestNotification_Factory.create(contextProvider));

    // Sets the three members common to activities. The main navigation, item editor and products
    // content injectors take the same three providers plus a presenter, so they fill the base
    // members as well.
    this.baseActivityInjector =
        BaseActivity_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, activityMonitorProvider);

    // The instance-ID service needs only the combined preferences.
    this.guestFirebaseInstanceIdServiceInjector =
        GuestFirebaseInstanceIdService_MembersInjector.create(preferencesProvider);

    // The cache is built from the context alone and is read by the navigation and delivery info
    // presenters.
    this.cacheProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideCache$app_teahouseReleaseFactory.create(
                builder.presenterModule, contextProvider));

    // Crypto and messaging depend only on their modules, not on other providers, so their position
    // only has to come before the restaurants interactor that takes them.
    this.cryptoProvider =
        DoubleCheck.provider(
            ToolsModule_ProvideCrypto$app_teahouseReleaseFactory.create(builder.toolsModule));

    this.messagingProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideMessaging$app_teahouseReleaseFactory.create(
                builder.networkModule));

    // The OkHttp client comes from the socket-client factory, and its only consumer here is the
    // server connector.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideSocketClient$app_teahouseReleaseFactory.create(
                builder.networkModule));

    // A first get() of the server connector also creates the OkHttp client and pulls the
    // dispatcher and the preferences.
    this.serverConnectorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideServerConnector$app_teahouseReleaseFactory.create(
                builder.networkModule,
                okHttpClientProvider,
                dispatcherProvider,
                preferencesProvider));

    // A first get() pulls crypto, messaging, the server connector and its OkHttp client, the API,
    // the database, the dispatcher, the preferences and the context, which is the broadest chain
    // in the graph.
    this.restaurantsInteractorProvider =
        DoubleCheck.provider(
            InteractorModule_ProvideRestaurantsInteractor$app_teahouseReleaseFactory.create(
                builder.interactorModule,
                dispatcherProvider,
                preferencesProvider,
                talnotecApiProvider,
                cryptoProvider,
                messagingProvider,
                serverConnectorProvider,
                guestDatabaseProvider,
                contextProvider));

    // The navigation presenter needs both interactors, the cache and the message monitor, so it is
    // assigned only after all of them exist.
    this.navigationPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideNavigationPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                messageMonitorProvider,
                cacheProvider,
                restaurantsInteractorProvider,
                ordersInteractorProvider,
                preferencesProvider));

    // This is the only injector that takes the navigation presenter, in addition to the three base
    // activity providers.
    this.mainNavigationActivityInjector =
        MainNavigationActivity_MembersInjector.create(
            guestNotificationProvider,
            dispatcherProvider,
            activityMonitorProvider,
            navigationPresenterProvider);

    // Unlike the orders interactor, the products interactor takes no dispatcher; it uses the
    // context, the preferences, the shared API and the database.
    this.productsInteractorProvider =
        DoubleCheck.provider(
            InteractorModule_ProvideProductsInteractor$app_teahouseReleaseFactory.create(
                builder.interactorModule,
                contextProvider,
                preferencesProvider,
                talnotecApiProvider,
                guestDatabaseProvider));

    // Scoped, so every ItemEditorActivity injected from this component receives the same presenter
    // object, and any state it holds carries over from one activity instance to the next.
    this.itemEditorPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideItemEditorPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                productsInteractorProvider,
                ordersInteractorProvider));

    this.itemEditorActivityInjector =
        ItemEditorActivity_MembersInjector.create(
            guestNotificationProvider,
            dispatcherProvider,
            activityMonitorProvider,
            itemEditorPresenterProvider);

    // The products content presenter depends only on the context, the dispatcher and the products
    // interactor.
    this.productsContentPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideProductsContentPresenter$app_teahouseReleaseFactory
                .create(
                    builder.presenterModule,
                    contextProvider,
                    dispatcherProvider,
                    productsInteractorProvider));

    this.productsContentActivityInjector =
        ProductsContentActivity_MembersInjector.create(
            guestNotificationProvider,
            dispatcherProvider,
            activityMonitorProvider,
            productsContentPresenterProvider);

    // Sets only the notification and the dispatcher. A fragment passed in with BaseFragment as its
    // declared type gets just these two, with no presenter.
    this.baseFragmentInjector =
        BaseFragment_MembersInjector.create(guestNotificationProvider, dispatcherProvider);

    // Dialogs injected as BaseDialogFragment receive only the notification.
    this.baseDialogFragmentInjector =
        BaseDialogFragment_MembersInjector.create(guestNotificationProvider);

    // The restaurants presenter takes the message monitor and the preferences besides the
    // restaurants interactor.
    this.restaurantsPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideRestaurantsPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                messageMonitorProvider,
                restaurantsInteractorProvider,
                preferencesProvider));

    this.restaurantsFragmentInjector =
        RestaurantsFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, restaurantsPresenterProvider);

    // The products presenter needs all three interactors, so it comes after the products
    // interactor assignment above.
    this.productsPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideProductsPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                productsInteractorProvider,
                ordersInteractorProvider,
                restaurantsInteractorProvider));

    this.productsFragmentInjector =
        ProductsFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, productsPresenterProvider);

    // Must be assigned before the order and order checkout presenters, because both receive this
    // provider.
    this.orderDataBuilderProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideOrderDataBuilder$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                restaurantsInteractorProvider,
                productsInteractorProvider,
                ordersInteractorProvider));

    // The order presenter takes seven providers, including the shared order data builder, so its
    // first get() can also create that builder and all three interactors.
    this.orderPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideOrderPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                restaurantsInteractorProvider,
                productsInteractorProvider,
                ordersInteractorProvider,
                orderDataBuilderProvider,
                preferencesProvider));

    this.orderFragmentInjector =
        OrderFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, orderPresenterProvider);

    // Uses the same cache instance as the navigation presenter.
    this.deliveryInfoPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideDeliveryInfoPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                cacheProvider,
                restaurantsInteractorProvider,
                ordersInteractorProvider,
                preferencesProvider));

    this.deliveryInfoFragmentInjector =
        DeliveryInfoFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, deliveryInfoPresenterProvider);

    this.selectAddressPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideSelectAddressPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                restaurantsInteractorProvider));

    this.selectAddressFragmentInjector =
        SelectAddressFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, selectAddressPresenterProvider);

    this.restaurantPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideRestaurantPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                restaurantsInteractorProvider));

    this.restaurantFragmentInjector =
        RestaurantFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, restaurantPresenterProvider);

    // The client presenter takes the message monitor and the preferences besides the restaurants
    // interactor.
    this.clientPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideClientPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                restaurantsInteractorProvider,
                messageMonitorProvider,
                preferencesProvider));

    // Assigned just before the client fragment injector, which is its only consumer.
    this.qrGeneratorProvider =
        DoubleCheck.provider(ToolsModule_ProvideQrGenerator$app_teahouseReleaseFactory.create(builder.toolsModule));

    this.clientFragmentInjector =
        ClientFragment_MembersInjector.create(
            guestNotificationProvider,
            dispatcherProvider,
            clientPresenterProvider,
            qrGeneratorProvider);

    this.newsPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideNewsPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                restaurantsInteractorProvider));

    this.newsFragmentInjector =
        NewsFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, newsPresenterProvider);

    this.ordersHistoryPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideHistoryPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                productsInteractorProvider,
                ordersInteractorProvider));

    this.ordersHistoryFragmentInjector =
        OrdersHistoryFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, ordersHistoryPresenterProvider);

    // Scoped at the level of the factory object, so every ProductFragment shares one
    // ProductPresenterFactory rather than one presenter.
    this.productPresenterFactoryProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideProductPresenterFactory$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                productsInteractorProvider,
                ordersInteractorProvider,
                restaurantsInteractorProvider));

    this.productFragmentInjector =
        ProductFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, productPresenterFactoryProvider);

    this.specifPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideSpecifPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                productsInteractorProvider));

    // The specif dialog gets the notification and its presenter but no dispatcher, matching the
    // base dialog injector.
    this.specifDialogInjector =
        SpecifDialog_MembersInjector.create(
            guestNotificationProvider, specifPresenterProvider);

    this.searchPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideSearchPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                productsInteractorProvider));

    // Like the specif dialog, the search dialog receives no dispatcher.
    this.searchDialogFragmentInjector =
        SearchDialogFragment_MembersInjector.create(
            guestNotificationProvider, searchPresenterProvider);

    this.aboutAppPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideAboutAppPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                restaurantsInteractorProvider));

    this.aboutAppFragmentInjector =
        AboutAppFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, aboutAppPresenterProvider);

    this.bookingPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideBookingPresenter$app_teahouseReleaseFactory.create(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                restaurantsInteractorProvider));

    this.bookingFragmentInjector =
        BookingFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, bookingPresenterProvider);

    // The checkout presenter takes the order data builder and the orders interactor; it shares the
    // builder with the order presenter.
    this.orderCheckoutPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvideOrderCheckoutPresenter$app_teahouseReleaseFactory.createFactory(
                builder.presenterModule,
                contextProvider,
                dispatcherProvider,
                orderDataBuilderProvider,
                ordersInteractorProvider));

    this.orderCheckoutFragmentInjector =
        OrderCheckoutFragment_MembersInjector.create(
            guestNotificationProvider, dispatcherProvider, orderCheckoutPresenterProvider);

    // The messaging service and the broadcast receiver both receive the same MessageMonitor
    // instance that the presenters use.
    this.guestFirebaseMessagingServiceInjector =
        GuestFirebaseMessagingService_MembersInjector.create(messageMonitorProvider);

    this.guestBroadcastReceiverInjector =
        GuestBroadcastReceiver_MembersInjector.create(messageMonitorProvider);

    // The content provider needs only the device preferences.
    this.appFamilyContentProviderInjector =
        AppFamilyContentProvider_MembersInjector.create(devicePreferencesProvider);
  }

  /**
   * Each inject overload just forwards to its stored injector. Java picks the overload from the
   * argument's declared type, not its runtime type.
   */
  @Override
  public void inject(GuestApp app) {
    guestAppInjector.injectMembers(app);
  }

  /**
   * An activity whose declared type at the call site is BaseActivity gets only the notification,
   * the dispatcher and the activity monitor, even if a more specific overload exists for its
   * class.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GuestFirebaseInstanceIdService service) {
    guestFirebaseInstanceIdServiceInjector.injectMembers(service);
  }

  @Override
  public void inject(MainNavigationActivity activity) {
    mainNavigationActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ItemEditorActivity activity) {
    itemEditorActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductsContentActivity activity) {
    productsContentActivityInjector.injectMembers(activity);
  }

  /**
   * A fragment passed with BaseFragment as its declared type is not given any presenter.
   */
  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment fragment) {
    baseDialogFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RestaurantsFragment fragment) {
    restaurantsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProductsFragment fragment) {
    productsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OrderFragment fragment) {
    orderFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DeliveryInfoFragment fragment) {
    deliveryInfoFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SelectAddressFragment fragment) {
    selectAddressFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RestaurantFragment fragment) {
    restaurantFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ClientFragment fragment) {
    clientFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NewsFragment fragment) {
    newsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OrdersHistoryFragment fragment) {
    ordersHistoryFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProductFragment fragment) {
    productFragmentInjector.injectMembers(fragment);
  }

  /**
   * Dialog overloads such as this one set no dispatcher.
   */
  @Override
  public void inject(SpecifDialog dialog) {
    specifDialogInjector.injectMembers(dialog);
  }

  @Override
  public void inject(SearchDialogFragment fragment) {
    searchDialogFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AboutAppFragment fragment) {
    aboutAppFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BookingFragment fragment) {
    bookingFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OrderCheckoutFragment fragment) {
    orderCheckoutFragmentInjector.injectMembers(fragment);
  }

  /**
   * Service and receiver overloads inject only the message monitor.
   */
  @Override
  public void inject(GuestFirebaseMessagingService guestFirebaseMessagingService) {
    guestFirebaseMessagingServiceInjector.injectMembers(guestFirebaseMessagingService);
  }

  @Override
  public void inject(GuestBroadcastReceiver guestBroadcastReceiver) {
    guestBroadcastReceiverInjector.injectMembers(guestBroadcastReceiver);
  }

  /**
   * Sets only the device preferences on the content provider.
   */
  @Override
  public void inject(AppFamilyContentProvider appFamilyContentProvider) {
    appFamilyContentProviderInjector.injectMembers(appFamilyContentProvider);
  }

  /**
   * Collects the modules for one component. Only AppModule has a setter, so it is the only module
   * a caller can supply.
   */
  public static final class Builder {
    private AnalyticsModule analyticsModule;
    private StorageModule storageModule;
    private InteractorModule interactorModule;
    private PresenterModule presenterModule;
    private ToolsModule toolsModule;
    private NetworkModule networkModule;
    private AppModule appModule;

    private Builder() {}

    /**
     * Validates the required module, fills in the defaults, then constructs the component. Calling
     * it twice on one Builder yields two components with separate scoped instances.
     */
    public AppComponent build() {
      // Fails with IllegalStateException, naming the module's canonical class, when appModule was
      // never set.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName()
            + " must be set");
      }
      // With no setters for these six modules, their fields are always null on the first build and
      // receive new default instances. A second build on the same Builder reuses those same module
      // objects.
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (interactorModule == null) {
        this.interactorModule = new InteractorModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (toolsModule == null) {
        this.toolsModule = new ToolsModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The constructor runs initialize, so the returned component is fully wired.
      return new DaggerAppComponent(this);
    }

    /**
     * Returns this Builder so the call can be chained before build.
     */
    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on a null module, so the failure shows up at this
      // call rather than later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
