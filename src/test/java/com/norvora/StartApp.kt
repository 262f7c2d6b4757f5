package com.norvora

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import com.norvora.activities.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The start: launches the app as its manifest declares it, against the stand-in servers, then
 * prints what is on screen and writes a PNG of the window. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppRun.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
        AppRun.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }

        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("Dialog: " + AppRun.texts(it.window.decorView).joinToString(" | "))
        }
        val root = activity.window.decorView
        println("Screen: " + AppRun.texts(root).joinToString(" | "))

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + png.absolutePath)
    }
}
