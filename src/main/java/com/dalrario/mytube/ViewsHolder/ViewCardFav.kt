/*
 * Binds one saved favourite and loads its thumbnail from the img string as a URI instead of from a
 * Bitmap. Share works the same way as in ViewCard. A card tap calls increase_time_in_ads every
 * time, without ViewCard's multiple-of-four check. The favourite button starts on favon and can
 * only remove, because nothing here inserts. After a removal the row stays empty and later taps do
 * nothing.
 */
package com.dalrario.mytube.ViewsHolder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.Data.DataContol
import com.dalrario.mytube.IO.IOcontrol
import com.dalrario.mytube.MainActivity
import com.dalrario.mytube.R
import com.dalrario.mytube.YouTubeActivity

class ViewCardFav(
    view: View,
    var mainActivity: MainActivity

    ) : RecyclerView.ViewHolder(view) {
var ioflowcontrol= IOcontrol()
    var dataFlowControler=DataContol()
    fun onView(series: VideoData) {
        val favButtonCard=itemView.findViewById(R.id.FavBtnCard) as ImageView
        val sharebtn =itemView.findViewById(R.id.ShareLinkBtn) as ImageView
        val card=itemView.findViewById(R.id.Cards) as CardView
        val nameofvideoview=itemView.findViewById(R.id.NameOFVideo) as TextView
        val nameOFCHanalTextView=itemView.findViewById(R.id.NameOFCHanal) as TextView
        val imageOF=itemView.findViewById(R.id.ImageOFvideo) as ImageView

        nameofvideoview.setText(series.name)
        nameOFCHanalTextView.setText(series.chanal)
// img is parsed as given, so it must hold a URI or path that setImageURI can open.
imageOF.setImageURI((Uri.parse(series.img)))

        sharebtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               ShareCompat.IntentBuilder.from(mainActivity).setType("text/plain").setChooserTitle("ShareLink").setText("www.youtube.com/watch?v="+series.Urlpath).startChooser()
            }

        })
        card.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dataFlowControler.increase_time_in_ads(mainActivity)
               var intent=Intent(mainActivity,YouTubeActivity::class.java).putExtra("Videoir",series.Urlpath)
                    mainActivity.startActivity(intent)
            }

        })
        favButtonCard.setImageResource(R.drawable.favon)
        favButtonCard.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Existence is checked on each tap, not at bind, so a second tap after removal
                // finds no entry and changes nothing.
                val ExistData=dataFlowControler.CheckifexistInFouvrite(series.Urlpath,mainActivity)
                if (ExistData==true){
                    favButtonCard.setImageResource(R.drawable.favof)
                    dataFlowControler.remove_from_Favourite(series.Urlpath,mainActivity)
                    // The shown image is cleared before the file it was loaded from is deleted.
                    imageOF.setImageDrawable(null)
                    ioflowcontrol.deleteFile(series.Urlpath,mainActivity.applicationInfo.dataDir)

                }


            }

        })


    }
}
