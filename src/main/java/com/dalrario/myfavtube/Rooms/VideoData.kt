package com.dalrario.myfavtube.Rooms

import androidx.room.Entity
import androidx.room.PrimaryKey

// A video of a feed or search answer; a stored row is a favourite, with img its stored thumbnail.
@Entity
data class VideoData(
    @PrimaryKey var Urlpath: String,
    var name: String,
    var chanal: String,
    var nextPageToken: String,
    var img: String
)
