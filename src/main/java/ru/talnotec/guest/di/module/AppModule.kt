package ru.talnotec.guest.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

import ru.talnotec.guest.analytics.ActivityMonitor
import ru.talnotec.guest.presentation.NotifPresenter

/**
 * The one module built from outside (GuestApp passes its context): the source of the Context
 * that the other modules take.
 */
@Module
class AppModule(private val context: Context) {

    @Provides
    fun provideAppContext(): Context = context

    @Provides
    fun provideActivityMonitor(presenter: NotifPresenter): ActivityMonitor = ActivityMonitor(presenter)
}
