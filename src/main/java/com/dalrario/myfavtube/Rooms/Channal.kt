package com.dalrario.myfavtube.Rooms

import androidx.room.Entity
import androidx.room.PrimaryKey

// A saved channel, whose newest videos the home feed lists.
@Entity
data class Channal(@PrimaryKey var chanalid: String, var name: String)
