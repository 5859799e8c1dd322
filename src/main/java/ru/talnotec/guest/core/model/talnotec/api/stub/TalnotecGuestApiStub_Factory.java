/*
 * Creates TalnotecGuestApiStub objects through their no-argument constructor. create hands out one
 * shared factory, while each get call builds a new stub.
 */
package ru.talnotec.guest.core.model.talnotec.api.stub;

import dagger.internal.Factory;

public final class TalnotecGuestApiStub_Factory implements Factory<TalnotecGuestApiStub> {
  private static final TalnotecGuestApiStub_Factory INSTANCE = new TalnotecGuestApiStub_Factory();

  @Override
  public TalnotecGuestApiStub get() {
    return new TalnotecGuestApiStub();
  }

  public static Factory<TalnotecGuestApiStub> create() {
    return INSTANCE;
  }
}
