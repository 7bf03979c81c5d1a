/*
 * Supplies Validator objects, which need no dependencies, so one shared factory can serve every
 * request.
 */
package com.pelsaria.customer.core;

import dagger.internal.Factory;

public final class Validator_Factory implements Factory<Validator> {
  private static final Validator_Factory INSTANCE = new Validator_Factory();

  @Override
  public Validator get() {
    return provideInstance();
  }

  public static Validator provideInstance() {
    return new Validator();
  }

  /**
   * Always hands back the same factory, yet its get() still builds a new Validator on every call.
   */
  public static Validator_Factory create() {
    return INSTANCE;
  }

  public static Validator newValidator() {
    return new Validator();
  }
}
