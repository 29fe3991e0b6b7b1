package com.dalrario.mytube

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.dalrario.mytube.SuperVisorClass.RDFS

// Lists the saved channels' videos whose titles match the name sent from MainActivity.
class SearchActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        RDFS(this, intent.getStringExtra(NAME) ?: "")
    }

    companion object {
        const val NAME = "NameOFVideo"
    }
}
