/*
 * Loads the stored favourite videos off the main thread and shows them in the main RecyclerView.
 * While loading, the adapter is cleared and a loading image is shown. A background task fetches
 * the list through DataContol.GetFav, then posts back to the main looper, where
 * createalistviewinstance builds a RecycleViewFav adapter with that list and the still-empty
 * Picture list. It then attaches the layout manager and calls refresh to redraw and hide the
 * loading image.
 */
package com.dalrario.mytube.SuperVisorClass

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.Adapters.RecycleViewFav
import com.dalrario.mytube.Data.DataContol
import com.dalrario.mytube.MainActivity
import com.dalrario.mytube.R

class RDFV(var mainActivity: MainActivity) {
    var RecycleAdapterInstance : RecycleViewFav? = null
    var RecyleLayout : RecyclerView = mainActivity.findViewById<View>(R.id.MainRecycleView) as RecyclerView
    var layouter : RecyclerView.LayoutManager? = LinearLayoutManager(mainActivity.baseContext)
    var dataflowcontrol = DataContol()
    var Picture : ArrayList<Bitmap> = ArrayList()
    var data = ArrayList<VideoData>()
    var hundler = Handler(Looper.getMainLooper())
    var LooperImage : ImageView = mainActivity.findViewById<View>(R.id.LoopImage) as ImageView
    init {
        //set the instance for mainRecyclerview(RecyclerView)
        RecyleLayout.adapter = null
        LooperImage.visibility = View.VISIBLE
        // The query runs on AsyncTask's executor; the view work must go back through hundler,
        // since views may only be touched on the main thread.
        AsyncTask.execute {
            data = bring_data()
            hundler.post { createalistviewinstance(data) }
        }

    }
    fun createalistviewinstance(data : ArrayList<VideoData>){
        RecycleAdapterInstance = RecycleViewFav(mainActivity,data,Picture)
        RecyleLayout.layoutManager = layouter
        RecyleLayout.adapter = RecycleAdapterInstance
        refresh()
    }

    fun refresh(){
        // Must only run after createalistviewinstance has set the adapter, or the !! throws.
        RecycleAdapterInstance!!.notifyDataSetChanged()
        LooperImage.visibility = View.GONE
    }
    fun bring_data() : ArrayList<VideoData>{
        return dataflowcontrol.GetFav(mainActivity.baseContext)
    }
}
