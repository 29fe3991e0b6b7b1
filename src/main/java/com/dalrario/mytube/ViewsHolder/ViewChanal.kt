/*
 * Binds one channel row to its name and a delete button. A tap deletes the channel by chanalid
 * through DataContol and hides the row at once.
 */
package com.dalrario.mytube.ViewsHolder

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.Channal
import com.dalrario.mytube.Data.DataContol
import com.dalrario.mytube.R

class ViewChanal(view: View,var context: Context) : RecyclerView.ViewHolder(view) {
    var dataFlowControl=DataContol()
    fun onview(series: Channal,positon:Int) {
val nameofOFCHanel=itemView.findViewById(R.id.NameOfChanaTextView) as TextView
    val removechanal=itemView.findViewById(R.id.DeleteChanal) as ImageButton
nameofOFCHanel.setText(series.name)
        // A holder whose row was hidden by a delete may be bound to another channel.
        itemView.setVisibility(View.VISIBLE)
        removechanal.setOnClickListener(object  :View.OnClickListener{
            override fun onClick(v: View?) {
            dataFlowControl.deleteChanal(series.chanalid,context)
// GONE takes the row out of layout but leaves it in the list, so the positions of the other rows
// are not changed here.
itemView.setVisibility(View.GONE)

            }

        })
    }
}
