/*
 * Shows saved channels in a RecyclerView, one card per Channal, inflating R.layout.chanalcard for
 * each holder and passing the item and its position to ViewChanal.onview on bind.
 */
package com.dalrario.mytube.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.Channal
import com.dalrario.mytube.R
import com.dalrario.mytube.ViewsHolder.ViewChanal

/**
 * DataArray is held by reference, so changes made to it elsewhere appear only after the adapter is
 * notified.
 */
class RecycleAdapterChanal(private val DataArray: ArrayList<Channal>, var context: Context): RecyclerView.Adapter<ViewChanal>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewChanal {
        // Passing parent with attachToRoot false applies the card's layout params while leaving
        // attachment to RecyclerView.
        val cardViewChanal = LayoutInflater.from(context)
                             .inflate(R.layout.chanalcard, parent, false)

        return ViewChanal(cardViewChanal, context)

    }

    override fun getItemCount(): Int {

        return DataArray.size

    }

    override fun onBindViewHolder(holder: ViewChanal, position: Int) {

        val data = DataArray.get(position)
        holder.onview(data, position)

    }


}
