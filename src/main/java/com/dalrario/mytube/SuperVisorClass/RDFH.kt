/*
 * Drives the home feed: for every saved channel it fetches pages of recent activity from the API
 * and appends them to the main RecyclerView, loading more when the user scrolls to the end.
 * Network work runs on AsyncTask's background executor, while list updates and the busy flag are
 * posted back through a main-thread Handler. Tokens holds each channel's next page token and is
 * refilled after every round. An interstitial ad is loaded up front and shown when the stored ad
 * counter is a positive multiple of four.
 */
package com.dalrario.mytube.SuperVisorClass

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
import com.dalrario.mytube.MainActivity
import com.dalrario.mytube.R
import com.dalrario.mytube.initializers.RecycleIntialzer

class RDFH(mainactivty: MainActivity) {
    lateinit var LooperImage: ImageView
    lateinit var RecyleLayout: RecyclerView
    lateinit var dataFlowControler: DataContol
    private lateinit var interstitail: InterstitialAd
    var adRequest: AdRequest?
    lateinit var mainactivty: MainActivity
    lateinit var RecycleIntialazerclass: RecycleIntialzer
    lateinit var hundler: Handler
    /**
     * Maps a channel id to the page token its next request should use; start fills it and
     * Bring_New_Data reuses it.
     */
    lateinit var Tokens: HashMap<String, String>
    @Volatile var notAsynicState: Boolean

    init {
        this.mainactivty = mainactivty
        Tokens = HashMap()
        notAsynicState = true
        RecyleLayout = mainactivty.findViewById((R.id.MainRecycleView))
        interstitail = InterstitialAd(this.mainactivty)
        adRequest = AdRequest.Builder().build()
        hundler = Handler(Looper.getMainLooper())
        dataFlowControler = DataContol()
        RecycleIntialazerclass = RecycleIntialzer(this.mainactivty, R.id.MainRecycleView)
        LooperImage = this.mainactivty.findViewById(R.id.LoopImage)
        interstitail.adUnitId = this.mainactivty.getString(R.string.interstitial_ad_unit_id)
        interstitail.loadAd(adRequest)
        Glide.with(this.mainactivty).load(R.drawable.loop).into(LooperImage)
        // The loading animation stays visible until the first page arrives and Add_data_To_Recycle
        // hides it.
        LooperImage.visibility = View.VISIBLE
        start()
        set_Listener()
        Check_If_It_Time_To_Show_Ad()

    }

    //first  start it bring video chanals and bring data for every one
    fun start() {
        // false marks a fetch in progress, from this call until every channel's page is posted;
        // the scroll listener loads more only while this is true.
        notAsynicState = false
        AsyncTask.execute(Runnable {
            for (id in bring_Chanal_List()) {
                // Runs on the background thread; each channel's request finishes before the next
                // one starts.
                Tokens.put(id, Bring_Data(Url_Setter(id, "")))
            }
            // This goes through the same main-thread queue as each page, so the flag resets only
            // after all of this round's pages are handed to Add_data_To_Recycle.
            hundler.post(Runnable { notAsynicState = true })
        })
    }

    //bring data function for thread helper
    fun Bring_Data(Url: String): String {
        var videos = dataFlowControler.GetVideos(Url)
        hundler.post(Runnable {
            Add_data_To_Recycle(videos)
        })
        // The last item's nextPageToken becomes this channel's next page; with no items, the
        // first page is asked for again.
        return if (videos.size > 0) videos[videos.size - 1].nextPageToken else ""
    }

    //url setter here what bring more to the list every time
    fun Url_Setter(ChannalID: String, Page: String = ""): String {
        // An empty token or the text "null" means no next page is known, so the pageToken
        // parameter is left out and the first five items are requested.
        if (Page != "" && Page != "null") {
            return ApiWorkerForSearch.ApiRoot + "activities?part=contentDetails&part=snippet&channelId=$ChannalID&maxResults=5&pageToken=$Page&key=" + this.mainactivty.getString(
                R.string.hello_blank_fragment
            )
        } else {
            return ApiWorkerForSearch.ApiRoot + "activities?part=contentDetails&part=snippet&channelId=$ChannalID&maxResults=5&key=" + this.mainactivty.getString(
                R.string.hello_blank_fragment
            )
        }
    }
    //adds data to list
    fun Add_data_To_Recycle(Data: ArrayList<VideoData>) {
        LooperImage.visibility = View.GONE
        AsyncTask.execute(Runnable {
            // Appending runs off the main thread; when addDatatoRecycle returns true, another
            // round is fetched for every channel.
            var addedbefore = RecycleIntialazerclass.addDatatoRecycle(Data)
            if (addedbefore) {
                Bring_New_Data()
            }
        })
    }
    //show ad
    fun ad_Shower() {
        if (interstitail.isLoaded()) {
            interstitail.show()
            // The counter is raised only when an ad is actually shown.
            dataFlowControler.increase_time_in_ads(mainactivty)
        }
    }

    //get list Channal
    fun bring_Chanal_List(): List<String> {
        return dataFlowControler.getChanallist(this.mainactivty)

    }

    //check time to show ad
    fun Check_If_It_Time_To_Show_Ad() {
        // Shows an ad when the counter is positive and divisible by four: 4 or 8 show one, 0 or 6
        // do not.
        if (dataFlowControler.Times_Number_In_ads(this.mainactivty) % 4 == 0 && dataFlowControler.Times_Number_In_ads(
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
                // Loads more once the list can no longer scroll down, and only while
                // notAsynicState says no fetch is running.
                if ((RecyleLayout.scrollState == RecycleIntialazerclass.data.size - 1 || !recyclerView.canScrollVertically(
                        2
                    )) && notAsynicState
                ) {
                    Check_If_It_Time_To_Show_Ad()
                    Bring_New_Data()
                }
            }
        })
    }

    //bring one of more videos to video Arraylist
    fun Bring_New_Data() {
        // Every channel in Tokens gets one more page, using the token its previous request
        // returned.
        notAsynicState = false
        AsyncTask.execute(Runnable {
            for ((Chanal, pagetoken) in Tokens.entries) {
                Tokens[Chanal] = Bring_Data(Url_Setter(Chanal, pagetoken))
            }
            hundler.post(Runnable { notAsynicState = true })

        })

    }
}
