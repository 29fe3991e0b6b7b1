package com.dalrario.myfavtube.Rooms

import androidx.room.Entity
import androidx.room.PrimaryKey

// The ad counter's row, seeded by DataContol.firstCreated.
@Entity
data class Ads(@PrimaryKey(autoGenerate = true) var id: Int, var times: Int)
