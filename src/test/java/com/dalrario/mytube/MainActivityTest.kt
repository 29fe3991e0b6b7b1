package com.dalrario.mytube

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsWithListAndLoadingImage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.MainRecycleView).adapter)
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.LoopImage).visibility)
    }
}
