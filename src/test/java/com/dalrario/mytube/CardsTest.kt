/*
 * Robolectric tests of a video card in the home list. The heart toggles a favourite row and its
 * stored PNG thumbnail, and the favourites list shows stored favourites and removes them. Share
 * and tap start the expected intents, and each opening of a video moves the ad counter that
 * decides when ads show. Each test first saves the channel of the server's first video, so the
 * home feed has videos to list.
 */
package com.dalrario.mytube

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.Adapters.RecycleViewFav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CardsTest : ApiTest() {
    /**
     * Set by firstHomeCard, which every test calls first.
     */
    lateinit var activity: MainActivity

    @Before
    fun saveAChannel() {
        // Runs after ApiTest's @Before has started the server.
        data.insertIntoChanal(api.videos[0].channelId, api.videos[0].channelTitle, app)
    }

    // Starts the app and gives the home list's first card, bound, with its video.
    fun firstHomeCard(): Pair<View, VideoData> {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.MainRecycleView)
        // Waits only for the adapter's data; the card view appears later, on layout, which is why
        // there is a second wait.
        val video = listed(list, 1)[0]
        waitUntil("the first card") { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView to video
    }

    /**
     * The drawable resource the heart was last set from: favof before the video is stored, favon
     * after.
     */
    fun heartOf(card: View) = shadowOf(card.findViewById<ImageView>(R.id.FavBtnCard).drawable).createdFromResId
    /**
     * Where the test expects the favourite's thumbnail: the Imgs folder of the app's data dir, in
     * a file named by the video id.
     */
    fun stored(video: VideoData) = File(app.applicationInfo.dataDir + "/Imgs/" + video.Urlpath)

    @Test
    fun heartStoresAndRemovesAFavourite() {
        val (card, video) = firstHomeCard()
        assertEquals(R.drawable.favof, heartOf(card))
        card.findViewById<ImageView>(R.id.FavBtnCard).performClick()
        assertEquals(R.drawable.favon, heartOf(card))
        assertTrue(data.CheckifexistInFouvrite(video.Urlpath, app))
        // Bytes 1 to 3 of the PNG file signature spell PNG, so this checks that a PNG was written.
        assertEquals("PNG", String(stored(video).readBytes(), 1, 3))

        card.findViewById<ImageView>(R.id.FavBtnCard).performClick()
        assertEquals(R.drawable.favof, heartOf(card))
        assertFalse(data.CheckifexistInFouvrite(video.Urlpath, app))
        assertFalse(stored(video).exists())

        // A recycled card shows the heart of the video that it now holds.
        card.findViewById<ImageView>(R.id.FavBtnCard).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.MainRecycleView)
        // With no view cache, cards that scroll off go straight to the pool and are rebound, so
        // recycling happens within the 20 small scrolls.
        list.setItemViewCacheSize(0)
        listed(list, 5)
        repeat(20) {
            list.scrollBy(0, 50)
            for (i in 0 until list.childCount) {
                val child = list.getChildAt(i)
                // After the third click only position 0 is a favourite, so any other card showing
                // favon would have kept a stale heart.
                assertTrue(list.getChildAdapterPosition(child) == 0 || heartOf(child) == R.drawable.favof)
            }
        }
    }

    @Test
    fun favouritesListShowsStoredFavouritesAndItsHeartRemovesThem() {
        val (homeCard, video) = firstHomeCard()
        homeCard.findViewById<ImageView>(R.id.FavBtnCard).performClick()
        activity.findViewById<Button>(R.id.FavouritesBtn).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.MainRecycleView)
        // The Favourites click swaps in a RecycleViewFav adapter, and a single child means only
        // the stored video is listed.
        waitUntil("the favourites") { list.adapter is RecycleViewFav && list.childCount == 1 }
        val image = list.getChildAt(0).findViewById<ImageView>(R.id.ImageOFvideo)
        assertNotNull(image.drawable)
        assertEquals(listOf(video.Urlpath), data.GetFav(app).map { it.Urlpath })

        list.getChildAt(0).findViewById<ImageView>(R.id.FavBtnCard).performClick()
        // Removing the favourite also clears the card's image.
        assertNull(image.drawable)
        assertTrue(data.GetFav(app).isEmpty())
        assertFalse(stored(video).exists())
    }

    @Test
    fun shareOpensTheChooserWithTheVideosLink() {
        val (card, video) = firstHomeCard()
        card.findViewById<ImageView>(R.id.ShareLinkBtn).performClick()
        // The share click starts a chooser whose EXTRA_INTENT carries the send intent with the
        // link.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link has no scheme: it is the host, the watch path and the video id.
        assertEquals("www.youtube.com/watch?v=" + video.Urlpath, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aCardOpensTheVideo() {
        val (card, video) = firstHomeCard()
        card.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(video.Urlpath, intent.getStringExtra("Videoir"))
        // The player is started from the very intent the card sent, so the Videoir extra is
        // checked end to end.
        val player = Robolectric.buildActivity(YouTubeActivity::class.java, intent).setup().get()
        // YouTubeActivity sets its WebView as the content, so the WebView is the content frame's
        // only child.
        val web = player.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup
        assertEquals("https://www.youtube.com/embed/" + video.Urlpath, shadowOf(web.getChildAt(0) as WebView).lastLoadedUrl)
    }

    @Test
    fun adsShowByTheCounterThatOpeningVideosMoves() {
        // Seeds the Ads row at 0, as the first settings page does.
        data.firstCreated(app)
        val (card, _) = firstHomeCard()
        repeat(3) { card.performClick() }
        // Three taps give a count of 3, one for each video opened.
        assertEquals(3, data.Times_Number_In_ads(app))
        // The search screen shows its ad on start, and again on each scroll of its list while the count stays at 3.
        Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup()
        // Shown ads are counted through the InterstitialAd log tag.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").size >= 1)

        // Held at 4 until the home screen shows its one ad.
        repeat(2) { card.performClick() }
        // Two more taps still leave the count at 4, because one of them is not counted.
        assertEquals(4, data.Times_Number_In_ads(app))
        val shown = ShadowLog.getLogsForTag("InterstitialAd").size
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Starting the home screen at 4 shows exactly one ad and moves the count to 5.
        assertEquals(shown + 1, ShadowLog.getLogsForTag("InterstitialAd").size)
        assertEquals(5, data.Times_Number_In_ads(app))
    }
}
