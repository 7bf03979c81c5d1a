/*
 * Unchecked exception that carries neither message nor cause.
 */
package com.pelsaria.customer.exception

class AuthenticationException : RuntimeException()
