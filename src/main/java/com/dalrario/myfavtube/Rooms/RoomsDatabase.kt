package com.dalrario.myfavtube.Rooms

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [VideoData::class, Channal::class, Ads::class, Look::class], version = 1, exportSchema = false)
abstract class RoomsDatabase : RoomDatabase() {
    abstract fun Dao(): RoomsDao

    companion object {
        private var INSTANCE: RoomsDatabase? = null

        // Views ask on the main thread (ViewCard's bind), so main-thread queries are allowed.
        @Synchronized
        fun getAppDatabase(context: Context): RoomsDatabase? {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.applicationContext, RoomsDatabase::class.java, "mytube")
                    .allowMainThreadQueries().build()
            }
            return INSTANCE
        }

        // Forgets the instance; it is not closed, since another thread may still be using it.
        @Synchronized
        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
