package com.dalrario.mytube

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.mytube.Data.DataContol
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The start, outside the plain test run (mvn test -Dtest=Start): Robolectric hosts MainActivity, as a
// phone would, against the video API stand-in of stubs/videoapi with its channels saved, and this
// prints what the screen shows.
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val api = startApi()
        val channels = api.videos.distinctBy { it.channelId }
        for (video in channels) {
            DataContol().insertIntoChanal(video.channelId, video.channelTitle, app)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.MainRecycleView)
        println("MyTube, API at ${api.root}")
        println(listOf(R.id.SearchBtn, R.id.HomeBtn, R.id.FavouritesBtn, R.id.SettingsBtn)
            .joinToString(" | ") { "[" + activity.findViewById<Button>(it).text + "]" })
        for (video in listed(list, channels.size * 5)) {
            println("${video.name}  -  ${video.chanal}  -  https://www.youtube.com/watch?v=${video.Urlpath}")
        }
        api.stop()
    }
}
