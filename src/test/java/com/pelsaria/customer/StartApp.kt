package com.pelsaria.customer

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`), not part of the test run: starts the backend stand-in,
 * runs the app from its manifest (DrukCustomer, then the launcher activity), lets the splash finish, prints what the
 * screen shows and writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = AppDriver.launch()
        println("backend stand-in: ${AppDriver.server.baseUrl}")
        println("launcher: ${activity.javaClass.name}")
        AppDriver.finishSplash(activity)
        println("screen: ${AppDriver.currentFragment(activity)?.javaClass?.simpleName}")
        AppDriver.screenText(activity.window.decorView).forEach { println("  $it") }

        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        AppDriver.idleUntil()
        val file = File(System.getProperty("basedir") ?: System.getProperty("user.dir"), "target/screens/start.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
