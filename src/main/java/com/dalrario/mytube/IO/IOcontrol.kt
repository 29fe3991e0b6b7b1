/*
 * Saves image bytes to files under an Imgs folder of a given path, deletes those files, and turns
 * bitmaps into PNG bytes for storing.
 */
package com.dalrario.mytube.IO

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File

class IOcontrol {
    //Adds the file to systems
    fun StoreFile(bytes: ByteArray, filename: String, systemPath: String): String {
        // systemPath is joined with no separator, so it needs a trailing one: "/data/x/" and
        // "a.png" give "/data/x/Imgs/a.png".
        var dir = File(systemPath + "Imgs" + File.separator)
        if (!dir.exists()) {
            dir.mkdir()

        }
        var file = File(systemPath + "Imgs" + File.separator + filename)
        file.writeBytes(bytes)
        return file.toURI().toString()
    }

    //Convert Imgs to ByteArray
    fun ConvertImgtoBinary(Picture: Bitmap): ByteArray {
        var stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        Picture.compress(Bitmap.CompressFormat.PNG, 100, stream)
        var byteArray = stream.toByteArray()
        return byteArray
    }

    //deletes the file
    fun deleteFile(filename: String, systemPath: String) {

        var file = File(systemPath + "/Imgs/" + filename)
        file.delete()

    }
}
