/*
 * Routes the app's data: video searches go through ApiWorkerForSearch over the network, while
 * favourites, saved channels, an ad counter and a stored key go through the Room Dao. The database
 * methods fetch the database from RoomsDatabase.getAppDatabase, make one or two Dao calls, then
 * release it with destroyInstance, so no instance is kept between calls. Most take a nullable
 * Context but force it with !!, so null throws.
 */
package com.dalrario.mytube.Data

import android.content.Context

import com.dalrario.myfavtube.Rooms.Channal
import com.dalrario.myfavtube.Rooms.RoomsDatabase
import com.dalrario.myfavtube.Rooms.VideoData

import java.io.File

class DataContol {
    var api         : ApiWorkerForSearch = ApiWorkerForSearch()


    fun GetVideos(Uri: String): ArrayList<VideoData>
    {
        return api.workwithapi(Uri)
    }

    fun GetFav(context: Context): ArrayList<VideoData>
    {
        val Dao = RoomsDatabase.getAppDatabase(context)
        var arr = ArrayList<VideoData>()
        if (Dao != null)
        {
            // The cast throws ClassCastException unless the Dao returns an ArrayList. A null
            // database leaves the empty list.
            arr = (Dao.Dao().getall() as ArrayList<VideoData>)
        }

        RoomsDatabase.destroyInstance()

        return arr
    }

    fun getChanallist(context: Context?): ArrayList<String>
    {
        // Unlike GetFav, a null database throws NullPointerException here instead of giving an
        // empty list.
        val Dao = RoomsDatabase.getAppDatabase(context!!)!!
        val arrStr = Dao.Dao().getallChanal()

        RoomsDatabase.destroyInstance()

        return arrStr as ArrayList<String>
    }

    fun getChanallist2(context: Context?): ArrayList<Channal>
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)!!
        val arrChanal = Dao.Dao().getallChanals()

        RoomsDatabase.destroyInstance()

        return arrChanal as ArrayList<Channal>
    }



    fun increase_time_in_ads(context: Context?)
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)
        if (Dao != null)
        {
            // The callers decide when the count moves, so each call adds one.
            Dao.Dao().updateads()
        }

        RoomsDatabase.destroyInstance()

    }




    fun CheckifexistInFouvrite(Url: String, context: Context?): Boolean
    {
        var exists = false
        val Dao = RoomsDatabase.getAppDatabase(context!!)
        // A row counts as present only when the value the Dao returns equals Url itself.
        if (Dao != null) { exists = Dao.Dao().checkifexist(Url) == Url }

        RoomsDatabase.destroyInstance()

        return exists
    }

    fun remove_from_Favourite(title: String, context: Context?)
    {
        val DaoForRemove = RoomsDatabase.getAppDatabase(context!!)
        if (DaoForRemove != null)
        {
            DaoForRemove.Dao().deletebyname(title)
            // The file named by title in the app data directory goes with the row. File.delete
            // just returns false if it is absent.
            val path = context.applicationInfo.dataDir
            val Fimg = File("$path/$title")
            Fimg.delete()
        }

        RoomsDatabase.destroyInstance()
    }

    fun InsertTOFavourite(context: Context?, series: VideoData, url: String)
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)
        if (Dao != null)
        {
            // The first four fields are copied from series, and the url argument fills the fifth.
            Dao.Dao().insert(VideoData(series.Urlpath, series.name, series.chanal, series.nextPageToken, url))
            RoomsDatabase.destroyInstance()
        }
    }

    fun Times_Number_In_ads(context: Context?): Int
    {
        var times = 0
        val Dao = RoomsDatabase.getAppDatabase(context!!)
        if (Dao != null)
        {
            times = Dao.Dao().getads()
        }

        RoomsDatabase.destroyInstance()
        return times
    }

    fun insertIntoChanal(Id: String, Name: String, context: Context?)
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)
        if (Dao != null)
        {
            val entity = Channal(Id, Name)
            Dao.Dao().inserttoChanal(entity)
        }

        RoomsDatabase.destroyInstance()
    }

    fun firstCreated(context: Context?)
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)
        if (Dao != null)
        {
            // Seeds the ad counter at 0 for increase_time_in_ads and Times_Number_In_ads, and a
            // key row holding an empty string for getPass.
            Dao.Dao().insettoad(0)
            Dao.Dao().insertToLook("")
        }

        RoomsDatabase.destroyInstance()
    }

    fun deleteChanal(Chanalid: String, context: Context?)
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)
        if (Dao != null)
        {
            Dao.Dao().deletebyChanalidChanal(Chanalid)
        }
        RoomsDatabase.destroyInstance()
    }


    fun getidforChanal(url: String): String
    {
        // The whole JSON text from BringId is returned, not an extracted id.
        return api.BringId(url)
    }


    fun getPass(context: Context?): String
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)!!
        var passroom: String = ""
        val look: List<String> = Dao.Dao().getLook()
        // Only the first stored key is used, and with no rows the result stays empty.
        if (look.size > 0)
        {
            passroom = look[0]
        }

        RoomsDatabase.destroyInstance()

        return passroom
    }

    fun SetPass(Key: String, context: Context?)
    {
        val Dao = RoomsDatabase.getAppDatabase(context!!)!!
        Dao.Dao().SetLook(Key)

        RoomsDatabase.destroyInstance()
    }

}
