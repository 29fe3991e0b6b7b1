/*
 * Hosts the app's screens in one activity. RDFH runs on launch and on Home, and RDFV runs on
 * Favourites; both work on MainRecycleView. A settings fragment can cover the list, and search
 * hands the typed text to SearchActivity. Before either list call runs again, clearScreen drops
 * the settings fragment and the list's scroll listeners.
 */
package com.dalrario.mytube

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.dalrario.mytube.SuperVisorClass.RDFH
import com.dalrario.mytube.SuperVisorClass.RDFV
import com.dalrario.mytube.Ui.Frag.SettingsHomePage

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        RDFH(this)

        findViewById<Button>(R.id.HomeBtn).setOnClickListener {
            clearScreen()
            RDFH(this)
        }
        findViewById<Button>(R.id.FavouritesBtn).setOnClickListener {
            clearScreen()
            RDFV(this)
        }
        findViewById<Button>(R.id.SettingsBtn).setOnClickListener { openSettings() }
        findViewById<Button>(R.id.SearchBtn).setOnClickListener {
            val name = findViewById<EditText>(R.id.SearchText).text.toString()
            // The text is passed exactly as typed, even when empty, under SearchActivity.NAME.
            startActivity(Intent(this, SearchActivity::class.java).putExtra(SearchActivity.NAME, name))
        }
    }

    // The first settings page made on this install seeds the database (SettingsHomePage(1)).
    fun openSettings() {
        val prefs = getSharedPreferences("mytube", MODE_PRIVATE)
        // The flag is read before it is written, so on fresh app data the first call gives 1 and
        // every later call gives 0.
        val first = if (prefs.getBoolean("settingsMade", false)) 0 else 1
        prefs.edit().putBoolean("settingsMade", true).apply()
        // commitNow applies the replace at once, so the page's views exist on return, and a second
        // open replaces the page rather than stacking another.
        supportFragmentManager.beginTransaction().replace(R.id.SettingsHolder, SettingsHomePage(first)).commitNow()
    }

    // Takes the settings page away and the old list's scroll loading with it.
    fun clearScreen() {
        supportFragmentManager.findFragmentById(R.id.SettingsHolder)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        findViewById<RecyclerView>(R.id.MainRecycleView).clearOnScrollListeners()
    }
}
