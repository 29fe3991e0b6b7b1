/*
 * Robolectric tests of the settings page shown over MainActivity. They cover adding channels by
 * link, refusing a saved channel or a non-channel link, and deleting a channel. They also cover
 * locking with a password and the rows that the first settings page seeds. Each test opens a new
 * MainActivity and clicks Settings, and on the test's fresh app data that first open is the
 * seeding one.
 */
package com.dalrario.mytube

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.myfavtube.Rooms.RoomsDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ApiTest() {
    lateinit var activity: MainActivity

    @Before
    fun openSettings() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.SettingsBtn).performClick()
    }

    /**
     * Home removes the settings fragment, so the next Settings click builds a new page, now with
     * first 0, that reloads channels and lock state.
     */
    fun reopenSettings() {
        activity.findViewById<Button>(R.id.HomeBtn).performClick()
        activity.findViewById<Button>(R.id.SettingsBtn).performClick()
    }

    fun addChannel(name: String, link: String) {
        activity.findViewById<EditText>(R.id.NameOfChanaliMainSettings).setText(name)
        activity.findViewById<EditText>(R.id.urlOfChanaliMainSettings).setText(link)
        activity.findViewById<ImageButton>(R.id.ButtonofNameOfChanaliMainSettings).performClick()
    }

    fun shownChannels(count: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.RecycleViewinMainSettings)
        // Both the adapter count and the laid-out children must match before names can be read
        // from the children.
        waitUntil("$count channels shown") { list.adapter!!.itemCount == count && list.childCount == count }
        return (0 until count).map { list.getChildAt(it).findViewById<TextView>(R.id.NameOfChanaTextView).text.toString() }
    }

    fun lock() = activity.findViewById<ImageButton>(R.id.LockBtn).performClick()
    fun password() = activity.findViewById<EditText>(R.id.LookPassword)
    fun settingsShown() = activity.findViewById<View>(R.id.LayoutoFSettingFrag).visibility == View.VISIBLE

    @Test
    fun addsChannelLinksAndLookedUpNames() {
        val (cooking, garden) = api.videos.distinctBy { it.channelId }
        // A /channel/ link carries the id, and the query part must not end up in the stored id.
        addChannel("Cooking", "https://www.youtube.com/channel/${cooking.channelId}?view_as=subscriber")
        assertEquals(listOf("Cooking"), shownChannels(1))
        assertEquals(listOf(cooking.channelId), data.getChanallist(app))

        // A /c/ link carries a name, not an id, yet the stored id must be the Garden channel's,
        // which only the server's channel search can supply.
        addChannel("Garden", "https://www.youtube.com/c/Garden")
        shownChannels(2)
        assertEquals(setOf(cooking.channelId, garden.channelId), data.getChanallist(app).toSet())
    }

    @Test
    fun refusesAKnownChannelAndAWrongLink() {
        val id = api.videos[0].channelId
        data.insertIntoChanal(id, "Cooking", app)
        addChannel("Again", "https://www.youtube.com/channel/$id")
        // The toast comes after background work, so the test waits for it instead of reading it at
        // once.
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Already exist" }
        assertEquals(listOf("Cooking"), shownChannels(1))

        addChannel("Wrong", "https://www.youtube.com/watch?v=abc")
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "Link Is Incorrect" }
        // Neither refused link added a row.
        assertEquals(listOf(id), data.getChanallist(app))
    }

    @Test
    fun deletesAChannelAndHidesItsRow() {
        // Thirty channels starting at UC10, so the list recycles rows while scrolling.
        for (n in 10..39) data.insertIntoChanal("UC$n", "Channel $n", app)
        reopenSettings()
        val list = activity.findViewById<RecyclerView>(R.id.RecycleViewinMainSettings)
        waitUntil("the channels") { list.childCount > 0 }
        val row = list.getChildAt(0)
        row.findViewById<ImageButton>(R.id.DeleteChanal).performClick()
        // Deleting hides the row at once and removes UC10's row from the database, leaving 29.
        assertEquals(View.GONE, row.visibility)
        assertEquals(29, data.getChanallist(app).size)
        assertTrue("UC10" !in data.getChanallist(app))

        // The hidden row's holder, recycled for another channel, shows it.
        list.setItemViewCacheSize(0)
        repeat(30) {
            list.scrollBy(0, 50)
            for (i in 0 until list.childCount) {
                val child = list.getChildAt(i)
                // Only position 0 may stay hidden; a holder rebound for any other channel must be
                // visible again.
                assertTrue(list.getChildAdapterPosition(child) == 0 || child.visibility == View.VISIBLE)
            }
        }
    }

    @Test
    fun locksWithAPasswordAndUnlocksWithTheRightOne() {
        // With no password set, the first lock click shows the password field and hides the
        // settings.
        lock()
        assertEquals(View.VISIBLE, password().visibility)
        assertTrue(!settingsShown())
        password().setText("1234")
        // The second click saves the typed password and shows the settings again.
        lock()
        assertTrue(settingsShown())
        assertEquals("1234", data.getPass(app))

        reopenSettings()
        assertTrue(!settingsShown())
        password().setText("4321")
        lock()
        // A wrong password replaces the field's text with the prompt, animates the field and keeps
        // the settings hidden.
        assertEquals("Re Enter Password", password().text.toString())
        assertNotNull(password().animation)
        assertTrue(!settingsShown())
        password().setText("1234")
        lock()
        assertTrue(settingsShown())
    }

    @Test
    fun firstSettingsPageSeedsTheAdCounterAndPasswordRow() {
        // The second page does not seed again, so exactly one Ads row and one Look row remain.
        reopenSettings()
        val db = RoomsDatabase.getAppDatabase(app)!!
        val ads = db.openHelper.readableDatabase.query("SELECT times FROM Ads")
        assertEquals(1, ads.count)
        ads.moveToFirst()
        assertEquals(0, ads.getInt(0))
        assertEquals(listOf(""), db.Dao().getLook())
        // Forgets the cached database, so a later getAppDatabase builds a new one.
        RoomsDatabase.destroyInstance()
    }
}
