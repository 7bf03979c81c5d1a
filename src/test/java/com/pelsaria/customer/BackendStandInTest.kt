package com.pelsaria.customer

import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.exception.AuthenticationException
import com.throdle.exception.ServerError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own service layer, built by its Dagger graph with its header, AES and network interceptors, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {

    /**
     * Getters rather than stored values, so each use asks the Injector for its current graph
     * instead of keeping one taken at construction.
     */
    private val graph get() = Injector.INSTANCE.applicationComponent
    private val users get() = graph.provideUserRepository()

    @Before
    fun pointTheAppAtTheStandIn() {
        AppDriver.server
    }

    @Test
    fun signsANewNumberUpAndReadsItsDetails() {
        // signIn stores the new token and user in the session, which getUserDetails then sends.
        AppDriver.signIn("17650001")

        val details = users.getUserDetails().blockingGet().responseBody!!

        assertEquals(1, details.responseCode)
        assertEquals("17650001", details.data.mobile)
        assertEquals("+975", details.data.countryCode)
        // The first name is the first word of the name signIn sent, "Sonam Choden", so this checks
        // that the full name was split.
        assertEquals("Sonam", details.data.firstName)
    }

    @Test
    fun missingTokenBecomesAuthenticationException() {
        // An empty token in the session: the failure arrives in the result's throwable, not as an
        // exception from blockingGet.
        graph.providerSession().userSession = ""

        val result = users.getUserDetails().blockingGet()

        assertTrue("was ${result.throwable}", result.throwable is AuthenticationException)
    }

    @Test
    fun unknownTokenIsRefused() {
        graph.providerSession().userSession = "not-a-token-the-server-gave"

        val result = users.getUserDetails().blockingGet()

        assertTrue("was ${result.throwable}", result.throwable is AuthenticationException)
    }

    @Test
    fun serverFailureBecomesServerError() {
        AppDriver.signIn("17650002")
        // failNext arms a failure for the customer/details path; signing in first makes the 503,
        // not a missing token, the reason the call fails.
        AppDriver.server.failNext("customer/details", 503)

        val result = users.getUserDetails().blockingGet()

        assertTrue("was ${result.throwable}", result.throwable is ServerError)
        assertNotNull((result.throwable as ServerError).body)
    }
}
