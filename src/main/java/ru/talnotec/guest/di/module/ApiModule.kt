package ru.talnotec.guest.di.module

import dagger.Binds
import dagger.Module

import ru.talnotec.guest.core.model.talnotec.api.TalnotecApi
import ru.talnotec.guest.core.model.talnotec.api.TalnotecGuestApiImpl

/**
 * Binds the api to its implementation; holds no state, so the component never creates it.
 */
@Module
abstract class ApiModule {

    @Binds
    abstract fun bindTalnotecApi(api: TalnotecGuestApiImpl): TalnotecApi
}
