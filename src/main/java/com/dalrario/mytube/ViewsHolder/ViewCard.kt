/*
 * Binds one video row from a VideoData and its thumbnail Bitmap, then sets three click listeners.
 * Share opens a text chooser with a watch link. A card tap opens YouTubeActivity with Urlpath in
 * the "Videoir" extra. The favourite button toggles the favourite entry. Its state is read once
 * per bind into ExistData, which the listener captures and flips after each tap, so taps alternate
 * between removing and inserting without asking DataContol again.
 */
package com.dalrario.mytube.ViewsHolder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.Data.DataContol
import com.dalrario.mytube.IO.IOcontrol
import com.dalrario.mytube.R
import com.dalrario.mytube.YouTubeActivity

class ViewCard(
    view: View,
    var mainActivity: Activity

) : RecyclerView.ViewHolder(view) {
    var ioflowcontrol = IOcontrol()
    var dataFlowControler=DataContol()
    /**
     * Picture is both the image the row shows and the image written to storage when the video is
     * made a favourite.
     */
    fun onView(series: VideoData, Picture: Bitmap) {

        Log.d("RDFH","3"+series.name)
val  favButtonCard=itemView.findViewById(R.id.FavBtnCard) as ImageView
        val sharebtn =itemView.findViewById(R.id.ShareLinkBtn) as ImageView
        val card=itemView.findViewById(R.id.Cards) as CardView
        val nameofvideoview=itemView.findViewById(R.id.NameOFVideo) as TextView
        val nameOFCHanalTextView=itemView.findViewById(R.id.NameOFCHanal) as TextView
        val imageOF=itemView.findViewById(R.id.ImageOFvideo) as ImageView

        nameofvideoview.setText(series.name)
       nameOFCHanalTextView.setText(series.chanal)
        imageOF.setImageBitmap(Picture)
sharebtn.setOnClickListener(object :View.OnClickListener{
    override fun onClick(v: View?) {
        ShareCompat.IntentBuilder.from(mainActivity).setType("text/plain").setChooserTitle("ShareLink").setText("www.youtube.com/watch?v="+series.Urlpath).startChooser()
    }

})
        card.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A count of 6 gives 6%4=2, so increase_time_in_ads is called; a count of 4 gives
                // 0, so it is not.
                var  inter=dataFlowControler.Times_Number_In_ads(mainActivity)
                // The counter advances from 0 and from any count that is not a multiple of four; at
                // 4 or 8 it waits until the home screen shows its ad.
                if (inter%4!=0 || inter==0){
                    dataFlowControler.increase_time_in_ads(mainActivity)
                }

                var intent=Intent(mainActivity,YouTubeActivity::class.java).putExtra("Videoir",series.Urlpath)
                mainActivity.startActivity(intent)
            }

        })
        // Each bind sets new listeners over the old ones, so a recycled holder takes the favourite
        // state of the video it now shows.
        var ExistData=dataFlowControler.CheckifexistInFouvrite(series.Urlpath,mainActivity)
        if (ExistData==true){
            favButtonCard.setImageResource(R.drawable.favon)

        }
        else{ favButtonCard.setImageResource(R.drawable.favof) }
favButtonCard.setOnClickListener(object :View.OnClickListener{
    override fun onClick(v: View?) {
        if (ExistData==true){
            favButtonCard.setImageResource(R.drawable.favof)
            dataFlowControler.remove_from_Favourite(series.Urlpath,mainActivity)

// deleteFile gets the data directory without a trailing slash, while StoreFile below gets it with
// one.
ioflowcontrol.deleteFile(series.Urlpath,mainActivity.applicationInfo.dataDir)
            ExistData=false

        }
        else{
            favButtonCard.setImageResource(R.drawable.favon)
            // The Bitmap is converted and written under Urlpath, and the value StoreFile returns
            // is passed to InsertTOFavourite with the row.
            dataFlowControler.InsertTOFavourite(mainActivity,series,ioflowcontrol.StoreFile(ioflowcontrol.ConvertImgtoBinary(Picture),series.Urlpath,mainActivity.applicationInfo.dataDir+"/"))
            ExistData=true

        }


    }

})


    }
}
