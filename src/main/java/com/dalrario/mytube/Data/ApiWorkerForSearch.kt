/*
 * Makes blocking HTTP calls to the video Data API with OkHttp. workwithapi fetches a full URL and
 * turns the response text into VideoData through StringWorker.MapedJson. BringId runs a channel
 * search for a query and returns the raw JSON. Both use execute(), so they must run off the main
 * thread.
 */
package com.dalrario.mytube.Data

import com.dalrario.myfavtube.Rooms.VideoData
import com.dalrario.mytube.ValueWorker.StringWorker

import okhttp3.OkHttpClient
import okhttp3.Request

class ApiWorkerForSearch {

    fun workwithapi(url: String): ArrayList<VideoData>
    {
        val worker = StringWorker()
        val request = Request.Builder().url(url).build()
        val client = OkHttpClient()
        // execute() blocks until the response arrives and throws IOException on network failure.
        val call = client.newCall(request).execute()
        // A missing body gives null here, and that null is passed on to MapedJson.
        val result = call.body?.string()
        val array = worker.MapedJson(result)
        return array
    }

    fun BringId(url: String): String
    {
        // The argument becomes the q parameter of a search restricted to type=channel.
        val request = Request.Builder().url(ApiRoot + "search?part=snippet&q=$url&type=channel&key=YOUR_API_KEY")
                      .build()
        val client = OkHttpClient()
        val call = client.newCall(request).execute()
        // Unlike workwithapi, a missing body throws here instead of passing null on.
        val result = call.body!!.string()
        return result
    }

    companion object {
        // The video Data API's root address: the system property mytube.api.root, read at each call.
        val ApiRoot: String get() = System.getProperty("mytube.api.root", "https://www.googleapis.com/youtube/v3/")
    }
}
