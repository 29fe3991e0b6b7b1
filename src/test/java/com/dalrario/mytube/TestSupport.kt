package com.dalrario.mytube

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.Adapters.RecycleViewAdapter
import com.dalrario.mytube.Data.DataContol
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoapi.VideoApiServer
import java.time.Duration

val app: Application get() = RuntimeEnvironment.getApplication()

// Starts the video API stand-in and points the app's API root setting at it.
fun startApi(): VideoApiServer = VideoApiServer().start().also { System.setProperty("mytube.api.root", it.root) }

// Each test runs against a video API stand-in of its own, started before the subclass's @Before.
abstract class ApiTest {
    lateinit var api: VideoApiServer
    val data = DataContol()

    @Before
    fun upApi() {
        api = startApi()
    }

    @After
    fun stopApi() = api.stop()
}

// Runs the main looper, and the time with it, until cond holds; the app's work runs on background threads.
fun waitUntil(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

// The videos that a home or search list holds, once it has at least count of them.
fun listed(list: RecyclerView, count: Int): List<VideoData> {
    waitUntil("$count videos in the list") { (list.adapter as RecycleViewAdapter).Data.size >= count }
    return ArrayList((list.adapter as RecycleViewAdapter).Data)
}
