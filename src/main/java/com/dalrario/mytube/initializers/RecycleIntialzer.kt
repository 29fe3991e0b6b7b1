package com.dalrario.mytube.initializers

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.Adapters.RecycleViewAdapter

import java.net.URL

class RecycleIntialzer(mainactivty: Activity, R_Videos: Int) {


    var RecyleLayout: RecyclerView
    var layouter: RecyclerView.LayoutManager?
    var data: ArrayList<VideoData>
    var Picture: ArrayList<Bitmap>
    var RecycleAdapterInstance:  RecycleViewAdapter?
    var handler: Handler

    init {

        RecyleLayout = mainactivty.findViewById<View>(R_Videos) as RecyclerView
        layouter = LinearLayoutManager(mainactivty)
        data = ArrayList()
        Picture = ArrayList()

        handler = Handler(Looper.getMainLooper())
        RecycleAdapterInstance = RecycleViewAdapter(mainactivty, data, Picture)
        RecyleLayout.layoutManager = layouter
        RecyleLayout.adapter = RecycleAdapterInstance

    }

    // Notifies the adapter on the main thread
    public fun RefreshList()
    {
      // Adapter changes must happen on the main thread, so this can be called from the download
      // thread.
      handler.post(
           Runnable {
               RecycleAdapterInstance!!.notifyDataSetChanged()
           })


    }


    // Adds items not yet in the list, downloading each thumbnail; returns whether the last item was already present
    public fun addDatatoRecycle(Data: ArrayList<VideoData>): Boolean {
        var addedbefore: Boolean = false
        for (item in Data) {
            addedbefore = false
            // data changes on the main thread, so it is read here under its lock.
            synchronized(data) {
                for (search in data) {
                    // Duplicates are detected with VideoData equality.
                    if (search == item) {
                        addedbefore = true
                    }
                }
            }
            if (!addedbefore) {

                // Downloads on the calling thread, so this must run off the main thread, where
                // Android rejects network access.
                var url = URL(item.img)
                var bitmap =
                    url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                // The lists that the adapter reads change on the main thread, the item and its
                // bitmap together so both keep matching indexes; the notice is posted after them.
                handler.post {
                    synchronized(data) {
                        data.add(item)
                        Picture.add(bitmap)
                    }
                }
               RefreshList()
            }

        }


    // Reflects only the last input item. An empty input returns false.
    return addedbefore
    }

}
