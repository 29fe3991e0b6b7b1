/*
 * Room data access for four tables: stored favourite videos keyed by Urlpath, saved channels keyed
 * by chanalid, an ad counter and a password row. Inserts of either entity replace any row with the
 * same key.
 */
package com.dalrario.myfavtube.Rooms

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RoomsDao {
    @Query("SELECT * FROM VideoData")
    fun getall(): List<VideoData>

    /**
     * Returns the url when a favourite with that key is stored, null otherwise.
     */
    @Query("SELECT Urlpath FROM VideoData WHERE Urlpath = :url")
    fun checkifexist(url: String): String?

    @Query("DELETE FROM VideoData WHERE Urlpath = :url")
    fun deletebyname(url: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(video: VideoData)

    @Query("SELECT chanalid FROM Channal")
    fun getallChanal(): List<String>

    @Query("SELECT * FROM Channal")
    fun getallChanals(): List<Channal>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun inserttoChanal(chanal: Channal)

    @Query("DELETE FROM Channal WHERE chanalid = :id")
    fun deletebyChanalidChanal(id: String)

    @Query("SELECT times FROM Ads ORDER BY id LIMIT 1")
    fun getads(): Int

    /**
     * There is no WHERE clause, so every Ads row is counted up, not only the one getads reads.
     */
    @Query("UPDATE Ads SET times = times + 1")
    fun updateads()

    @Query("INSERT INTO Ads (times) VALUES (:n)")
    fun insettoad(n: Int)

    @Query("SELECT pass FROM Look ORDER BY id")
    fun getLook(): List<String>

    @Query("INSERT INTO Look (pass) VALUES (:pass)")
    fun insertToLook(pass: String)

    /**
     * Changes every Look row, and changes nothing until insertToLook has made one.
     */
    @Query("UPDATE Look SET pass = :pass")
    fun SetLook(pass: String)
}
