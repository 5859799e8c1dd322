/*
 * Application subclass that builds the Dagger component in attachBaseContext, so it exists before
 * onCreate runs. onCreate then injects this object, initializes ThreeTen time-zone data, enables
 * vector drawables from resources and installs a global RxJava error handler.
 */
package ru.talnotec.guest

import android.content.Context
import android.support.multidex.MultiDexApplication
import android.support.v7.app.AppCompatDelegate
import android.util.Log
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import ru.talnotec.guest.analytics.ActivityMonitor
import ru.talnotec.guest.di.AppComponent
import ru.talnotec.guest.di.DaggerAppComponent
import ru.talnotec.guest.di.module.AppModule

class GuestApp : MultiDexApplication() {

    @Inject
    lateinit var activityMonitor: ActivityMonitor

    lateinit var appComponent: AppComponent

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // base is forced non-null, so a null context throws here before any component is built.
        appComponent = buildAppComponent(base!!)
    }

    override fun onCreate() {
        super.onCreate()

        appComponent.inject(this)

        AndroidThreeTen.init(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // UndeliverableException wraps errors that arrive after a stream has already ended or been
        // disposed, and these are only logged. Every other error goes to the current thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                Log.w("GuestApp", "Undeliverable exception received", e)
            } else {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler.uncaughtException(thread, e)
            }
        }
    }

    private fun buildAppComponent(context: Context): AppComponent {
        val component = DaggerAppComponent.builder()
                .appModule(AppModule(context))
                .build()

        return component
    }

}
