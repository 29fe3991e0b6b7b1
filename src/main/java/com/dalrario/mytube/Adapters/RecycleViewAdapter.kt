/*
 * Binds search-result video cards in a RecyclerView, pairing Data[position] with Picture[position]
 * and handing both to ViewCard.onView. The two lists are parallel: the item count comes from Data
 * alone, so Picture must hold a bitmap for every video.
 */
package com.dalrario.mytube.Adapters

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.R
import com.dalrario.mytube.ViewsHolder.ViewCard

class RecycleViewAdapter(var mainActivity: Activity, var Data: ArrayList<VideoData>, var Picture: ArrayList<Bitmap>):RecyclerView.Adapter<ViewCard>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewCard
    {
        val cardView = LayoutInflater.from(mainActivity)
                       .inflate(R.layout.card, parent, false)
        return ViewCard(cardView, mainActivity)
    }

    override fun getItemCount(): Int
    {
        return Data.size
    }

    override fun onBindViewHolder(holder: ViewCard, position: Int)
    {
        var data = Data.get(position)
        // Throws IndexOutOfBoundsException when Picture is shorter than Data at this position.
        var image: Bitmap = Picture.get(position)
        holder.onView(data, image)
    }



}
