package com.pelsaria.customer.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * This is a scoping annotation that allows objects graph to live only the lifetime of the Activity to which they are scoped.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {}
