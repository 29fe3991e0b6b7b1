/*
 * Shows favourite videos as cards in a RecyclerView, reusing R.layout.card with ViewCardFav
 * holders. Both the row count and each bound item come from Data, and each row's VideoData reaches
 * ViewCardFav.onView without a bitmap.
 */
package com.dalrario.mytube.Adapters

import android.view.LayoutInflater
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.MainActivity
import com.dalrario.mytube.R
import com.dalrario.mytube.ViewsHolder.ViewCardFav

/**
 * Taking MainActivity rather than any Activity lets ViewCardFav receive that concrete type.
 */
class RecycleViewFav(var mainActivity: MainActivity, var Data: ArrayList<VideoData>, var Picture: ArrayList<Bitmap>):RecyclerView.Adapter<ViewCardFav>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewCardFav
    {
        val cardView = LayoutInflater.from(mainActivity)
                       .inflate(R.layout.card, parent, false)
        return ViewCardFav(cardView, mainActivity)
    }

    override fun getItemCount(): Int
    {
        return Data.size
    }

    override fun onBindViewHolder(holder: ViewCardFav, position: Int)
    {
        var data = Data.get(position)

        holder.onView(data)
    }



}
