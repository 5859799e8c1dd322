/*
 * Provides the analytics and push-message monitoring objects. Firebase Analytics and the Fabric
 * Answers kit are built first, and both are then passed to GuestDispatcher, which serves as the
 * Dispatcher binding.
 */
package ru.talnotec.guest.di.module

import android.content.Context

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.core.CrashlyticsCore
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

import io.fabric.sdk.android.Fabric

import ru.talnotec.guest.analytics.GuestDispatcher
import ru.talnotec.guest.analytics.MessageMonitorImpl
import ru.talnotec.guest.core.analytics.Dispatcher
import ru.talnotec.guest.core.storage.GuestDatabase
import ru.talnotec.guest.presentation.messaging.MessageMonitor

@Module
class AnalyticsModule {

    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Provides
    fun provideAnswers(context: Context): Answers {
        // Crashlytics is built with its core explicitly enabled. Fabric is started with it before
        // Answers.getInstance() is read below, so these steps must stay in this order.
        val core = CrashlyticsCore.Builder().disabled(false).build()
        val crashLyticCore = Crashlytics.Builder().core(core).build()
        Fabric.with(context, crashLyticCore)

        return Answers.getInstance()
    }

    @Provides
    fun provideDispatcher(firebaseAnalytics: FirebaseAnalytics, answers: Answers): Dispatcher {
        return GuestDispatcher(firebaseAnalytics, answers)
    }

    @Provides
    fun provideMessageMonitor(context: Context, database: GuestDatabase): MessageMonitor {
        return MessageMonitorImpl(context, database)
    }

}
