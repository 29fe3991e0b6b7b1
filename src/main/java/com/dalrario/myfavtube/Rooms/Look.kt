package com.dalrario.myfavtube.Rooms

import androidx.room.Entity
import androidx.room.PrimaryKey

// The settings page's password row; an empty pass means no lock.
@Entity
data class Look(@PrimaryKey(autoGenerate = true) var id: Int, var pass: String)
