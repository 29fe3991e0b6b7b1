/*
 * Robolectric tests of MainActivity against the test video server. They check the starting buttons
 * and list, and a home feed built from each saved channel's newest videos that grows when scrolled
 * to the end. They also check a search that lists matching videos of the saved channels only. Each
 * test first saves a channel with no videos and the first two channels of the data file.
 */
package com.dalrario.mytube

import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.mytube.Adapters.RecycleViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ApiTest() {

    @Before
    fun saveChannels() {
        // A channel with no videos, then Cooking Corner and Garden Days
        data.insertIntoChanal("UC0NoVideos", "Empty", app)
        // distinctBy keeps each channel's first row, so take(2) gives the first two channels in
        // file order.
        for (video in api.videos.distinctBy { it.channelId }.take(2)) {
            data.insertIntoChanal(video.channelId, video.channelTitle, app)
        }
    }

    @Test
    fun startsWithListAndLoadingImage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val words = listOf(R.id.SearchBtn, R.id.HomeBtn, R.id.FavouritesBtn, R.id.SettingsBtn)
            .map { activity.findViewById<Button>(it).text.toString() }
        assertEquals(listOf("Search", "Home", "Favourites", "Settings"), words)
        assertTrue(activity.findViewById<RecyclerView>(R.id.MainRecycleView).adapter is RecycleViewAdapter)
        assertNotNull(activity.findViewById<ImageView>(R.id.LoopImage))
    }

    @Test
    fun homeFeedListsEachChannelsNewestVideosAndLoadsMoreAtTheEnd() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.MainRecycleView)
        // groupBy keeps the file's newest-first order, so each group's first five are that
        // channel's first page, as the server pages five at a time unless asked otherwise.
        val channels = api.videos.groupBy { it.channelId }.values.take(2)
        // Ten is two first pages of five; the empty channel adds nothing.
        val first = listed(list, 10)
        for (videos in channels) {
            assertTrue(first.map { it.Urlpath }.containsAll(videos.take(5).map { it.id }))
        }
        waitUntil("the first card") { list.findViewHolderForAdapterPosition(0) != null }
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        val shown = first[0]
        // The card's texts are checked against the server's record of the video the adapter holds
        // at position 0.
        val video = api.videos.first { it.id == shown.Urlpath }
        assertEquals(video.title, card.findViewById<TextView>(R.id.NameOFVideo).text.toString())
        assertEquals(video.channelTitle, card.findViewById<TextView>(R.id.NameOFCHanal).text.toString())
        // A width of 320 means the medium thumbnail was loaded; the default one is 120 wide.
        assertEquals(320, (card.findViewById<ImageView>(R.id.ImageOFvideo).drawable as BitmapDrawable).bitmap.width)

        // Scrolling to the end loads each channel's next page.
        val loaded = listed(list, 10)
        // Reaching the last position is what should fetch each channel's next page.
        list.scrollToPosition(loaded.size - 1)
        waitUntil("each channel's next page") {
            val now = (list.adapter as RecycleViewAdapter).Data.map { it.Urlpath }
            // Every channel must now have more of its videos in the adapter than before the
            // scroll.
            channels.all { videos -> videos.count { it.id in now } > videos.count { v -> loaded.any { it.Urlpath == v.id } } }
        }
    }

    @Test
    fun searchListsTheSavedChannelsMatchingVideos() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<EditText>(R.id.SearchText).setText("tomato")
        main.findViewById<Button>(R.id.SearchBtn).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Only the two saved channels count, and titles match without regard to case, as the
        // server matches them.
        val expected = api.videos.groupBy { it.channelId }.values.take(2).flatten()
            .filter { it.title.contains("tomato", true) }.map { it.id }
        // The search list also uses RecycleViewAdapter, since listed casts to it.
        val found = listed(search.findViewById(R.id.SearchListRecycleView), expected.size)
        assertEquals(expected.toSet(), found.map { it.Urlpath }.toSet())
        // Each result must carry a thumbnail string as well as a matching title.
        assertTrue(found.all { it.name.contains("tomato", true) && it.img.isNotEmpty() })
    }
}
