package com.dalrario.mytube.ValueWorker

import com.dalrario.myfavtube.Rooms.VideoData

// Splits the JSON response on quotes and reads each value at a fixed offset after its key.
class StringWorker {
    fun MapedJson(res:String?):ArrayList<VideoData>{
        var data=VideoData("","","","","")
        var listofdata=ArrayList<VideoData>()
       // A null response throws here because of the !! operator.
       var spliedstring=res!!.split('"')
        for ((n, i) in spliedstring.withIndex()){
            // A key that the current entry already holds begins the next item's entry.
            if ((i=="title" && data.name!="") || (i=="videoId" && data.Urlpath!="")){
                data=VideoData("","","",data.nextPageToken,"")
            }
            if (i=="medium" &&data.img==""){
                // Splitting "medium": {"url": "x" on quotes gives medium, ": {", url, ": ", x, so
                // the URL is four entries after the key; other keys read two entries on.
                data.img=spliedstring[n+4]
            }
            else if (i=="channelTitle"){
                data.chanal=spliedstring[n+2]
            }
            else if (i=="videoId"){
                data.Urlpath=spliedstring[n+2]
            }
            else if (i=="nextPageToken"){
                data.nextPageToken=spliedstring[n+2]
            }
            else if (i=="title"){
                data.name=spliedstring[n+2]
            }

        // An entry is added only when its Urlpath differs from the last one added; the first waits
        // for its videoId, so a response with no videos gives an empty list.
        if (listofdata.size>0) {
            if (listofdata[listofdata.size - 1].Urlpath != data.Urlpath) {
                listofdata.add(data)
            }
        }
            else if (data.Urlpath!=""){
                listofdata.add(data)
            }


        }
        return listofdata
    }
}
