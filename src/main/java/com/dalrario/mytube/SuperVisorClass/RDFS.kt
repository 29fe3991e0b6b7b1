/*
 * Runs a video search across every saved channel and shows the results in the search screen's
 * RecyclerView. The constructor wires up views, a main-thread Handler and an interstitial ad. Then
 * start sends one search request per channel on a background thread. Each channel's results are
 * posted to the main thread and appended as they arrive, so the list grows channel by channel.
 * Unlike the home feed, scrolling here only checks whether to show an ad; it never loads more.
 */
package com.dalrario.mytube.SuperVisorClass

import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.Data.ApiWorkerForSearch
import com.dalrario.mytube.Data.DataContol
import com.dalrario.mytube.R
import com.dalrario.mytube.SearchActivity
import com.dalrario.mytube.initializers.RecycleIntialzer
import java.net.URL
import java.net.URLEncoder

class RDFS(mainactivty: SearchActivity, NameOFVideo: String) {
    /**
     * Search text sent as the q parameter for every channel.
     */
    lateinit var NameOFVideo: String
    lateinit var mainactivty: SearchActivity
    lateinit var RecyleLayout: RecyclerView
    lateinit var dataFlowControler: DataContol
    private lateinit var interstitail: InterstitialAd
    lateinit var LooperImage: ImageView
    var adRequest: AdRequest?
    lateinit var RecycleIntialazerclass: RecycleIntialzer
    lateinit var hundler: Handler

    init {
        this.mainactivty = mainactivty
        this.NameOFVideo = NameOFVideo
        RecyleLayout = mainactivty.findViewById((R.id.SearchListRecycleView))
        interstitail = InterstitialAd(this.mainactivty)
        adRequest = AdRequest.Builder().build()
        LooperImage = this.mainactivty.findViewById((R.id.LoopImageinsearch))
        hundler = Handler(Looper.getMainLooper())
        dataFlowControler = DataContol()
        RecycleIntialazerclass = RecycleIntialzer(this.mainactivty, R.id.SearchListRecycleView)
        Glide.with(this.mainactivty).load(R.drawable.loop).into(LooperImage)
        interstitail.adUnitId = this.mainactivty.getString(R.string.interstitial_ad_unit_id)
        interstitail.loadAd(adRequest)
        // start runs last so that the views and ad fields it uses are already set.
        start()
    }

    fun start() {
        bring_Chanal_List()
        set_Listener()
        Check_If_It_Time_To_Show_Ad()
    }

    //bring data from apis and show them directly
    fun Bring_Data(ChannalID: String, VideoName: String) {
        // Called on the background thread from bring_Chanal_List, so the blocking request and the
        // download stay off the main thread.
        var data = dataFlowControler.api.workwithapi(Url_Setter(ChannalID, VideoName))
        // A channel with no match has nothing to show; otherwise only the first result's
        // thumbnail is fetched.
        if (data.size == 0) return
        val url = URL(data[0].img)
        // downloads the first thumbnail before the list is shown
        url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
        hundler.post(Runnable {
            Add_data_To_Recycle(data)
        })
    }

    //make url for auto add
    fun Url_Setter(ChannalID: String, VideoName: String): String {
        // URLEncoder writes spaces as "+", which are changed to "%20": "cat video" becomes
        // "cat%20video". A literal "+" is already "%2B" and stays intact.
        return ApiWorkerForSearch.ApiRoot + "search?part=snippet&channelId=$ChannalID&q=" + URLEncoder.encode(
            VideoName,
            "UTF-8"
        ).replace(
            "+",
            "%20"
        ) + "&key=" + this.mainactivty.getString(R.string.hello_blank_fragment)
    }

    //add data to recycle
    fun Add_data_To_Recycle(Data: ArrayList<VideoData>) {
        // The loading animation is hidden as soon as any channel's results arrive.
        LooperImage.visibility = View.GONE
        AsyncTask.execute(Runnable {
            RecycleIntialazerclass.addDatatoRecycle(Data)

        })
    }

    //show ad
    fun ad_Shower() {
        if (interstitail.isLoaded()) {
            interstitail.show()

        }
    }

    //bring chanal list
    fun bring_Chanal_List() {
        AsyncTask.execute(Runnable {
            // Channels are searched one after another on a single background task.
            for (id in dataFlowControler.getChanallist(mainactivty)) {
                Bring_Data(id, NameOFVideo)
            }
        })

    }

    //check time to show ad
    fun Check_If_It_Time_To_Show_Ad() {
        // Positive multiples of three show the ad: 3 or 6 do, 0 or 4 do not.
        if (dataFlowControler.Times_Number_In_ads(this.mainactivty) % 3 == 0 && dataFlowControler.Times_Number_In_ads(
                this.mainactivty
            ) > 0
        ) {
            ad_Shower()
        }
    }

    // add listener
    fun set_Listener() {
        this.RecyleLayout.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, destX: Int, destY: Int) {
                super.onScrolled(recyclerView, destX, destY)
                Check_If_It_Time_To_Show_Ad()

            }
        })
    }
}
