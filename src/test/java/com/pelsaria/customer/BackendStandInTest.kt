package com.pelsaria.customer

import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.exception.AuthenticationException
import com.pelsaria.standin.StandInServer
import com.throdle.exception.ServerError
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own service layer, built by its Dagger graph with its header, AES and network interceptors, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {

    private val graph get() = Injector.INSTANCE.applicationComponent
    private val users get() = graph.provideUserRepository()

    private fun signUp(mobile: String): String {
        val otp = users.sendOTP(Parameter().apply { countryCode = "+975"; this.mobile = mobile }).blockingGet().responseBody!!
        assertEquals("a new number answers 15", 15, otp.responseCode)
        val created = users.signUp(Parameter().apply {
            countryCode = "+975"; this.mobile = mobile; name = "Sonam Choden"; email = "sonam$mobile@customers.invalid"
            password = "secret99"; loginType = "S"; signupType = "Normal"; this.otp = otp.data.otp
        }).blockingGet().responseBody!!
        assertEquals(created.message, 1, created.responseCode)
        return created.data.token!!
    }

    @Test
    fun signsANewNumberUpAndReadsItsDetails() {
        graph.providerSession().userSession = signUp("17650001")

        val details = users.getUserDetails().blockingGet().responseBody!!

        assertEquals(1, details.responseCode)
        assertEquals("17650001", details.data.mobile)
        assertEquals("+975", details.data.countryCode)
        assertEquals("Sonam", details.data.firstName)
    }

    @Test
    fun missingTokenBecomesAuthenticationException() {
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
        graph.providerSession().userSession = signUp("17650002")
        server.failNext(503)

        val result = users.getUserDetails().blockingGet()

        assertTrue("was ${result.throwable}", result.throwable is ServerError)
        assertNotNull((result.throwable as ServerError).body)
    }

    companion object {
        private lateinit var server: StandInServer
        private val saved = HashMap<String, String?>()

        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            System.getProperties().stringPropertyNames().filter { it.startsWith("pelsaria.") }.forEach { saved[it] = System.getProperty(it) }
            server = StandInServer.start().pointAppAtMe()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() {
            server.stop()
            System.getProperties().stringPropertyNames().filter { it.startsWith("pelsaria.") }.forEach { System.clearProperty(it) }
            saved.forEach { (k, v) -> if (v != null) System.setProperty(k, v) }
        }
    }
}
