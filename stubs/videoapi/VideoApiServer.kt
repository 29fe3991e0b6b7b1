// A stand-in for the public video Data API, which can't be reached here: a small HTTP server on
// 127.0.0.1 that answers the activities, search and channel search calls that the app makes from the
// videos in videos.tsv, in the API's JSON shape, and serves each video's thumbnail as a small PNG.
package videoapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class VideoApiServer(dataFile: File = File("stubs/videoapi/videos.tsv")) {
    class Video(val channelId: String, val channelTitle: String, val id: String, val title: String)

    // Each channel's videos, newest first, as the file lists them.
    val videos = dataFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split('\t') }.map { Video(it[0], it[1], it[2], it[3]) }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    // The API's root address, which the app reads from the system property mytube.api.root.
    val root: String get() = "http://127.0.0.1:${server.address.port}/youtube/v3/"

    fun start(): VideoApiServer {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val q = query["q"] ?: ""
        val thumb = Regex("/vi/([^/]+)/(default|medium)\\.png").matchEntire(path)
        when {
            thumb != null -> send(exchange, 200, "image/png", png(thumb.groupValues[1], thumb.groupValues[2] == "medium"))
            path.endsWith("/activities") -> send(exchange, page("youtube#activityListResponse", query,
                videos.filter { it.channelId == query["channelId"] }) { video ->
                mapOf("kind" to "youtube#activity", "snippet" to snippet(video, video.title),
                    "contentDetails" to mapOf("upload" to mapOf("videoId" to video.id)))
            })
            path.endsWith("/search") && query["type"] == "channel" -> send(exchange, page("youtube#searchListResponse", query,
                videos.distinctBy { it.channelId }.filter { it.channelTitle.contains(q, true) }) { video ->
                mapOf("kind" to "youtube#searchResult",
                    "id" to mapOf("kind" to "youtube#channel", "channelId" to video.channelId),
                    "snippet" to snippet(video, video.channelTitle))
            })
            path.endsWith("/search") -> send(exchange, page("youtube#searchListResponse", query,
                videos.filter { it.channelId == query["channelId"] && it.title.contains(q, true) }) { video ->
                mapOf("kind" to "youtube#searchResult", "id" to mapOf("kind" to "youtube#video", "videoId" to video.id),
                    "snippet" to snippet(video, video.title))
            })
            else -> send(exchange, 404, "application/json", json(mapOf("error" to mapOf("code" to 404, "message" to "Not Found"))).toByteArray())
        }
    }

    // One page of found, maxResults long (5 unless asked), from the offset that pageToken names.
    private fun page(kind: String, query: Map<String, String>, found: List<Video>, item: (Video) -> Any): String {
        val size = query["maxResults"]?.toIntOrNull() ?: 5
        val from = query["pageToken"]?.removePrefix("page")?.toIntOrNull() ?: 0
        val answer = linkedMapOf<String, Any>("kind" to kind)
        if (from + size < found.size) answer["nextPageToken"] = "page" + (from + size)
        answer["pageInfo"] = mapOf("totalResults" to found.size, "resultsPerPage" to size)
        answer["items"] = found.drop(from).take(size).map(item)
        return json(answer)
    }

    private fun snippet(video: Video, title: String) = mapOf(
        "channelId" to video.channelId, "title" to title,
        "thumbnails" to mapOf("default" to mapOf("url" to thumbnail(video, "default")), "medium" to mapOf("url" to thumbnail(video, "medium"))),
        "channelTitle" to video.channelTitle)

    private fun thumbnail(video: Video, size: String) = "http://127.0.0.1:${server.address.port}/vi/${video.id}/$size.png"

    // A plain PNG of one colour that the video id picks: 320x180 for medium, 120x90 for default.
    private fun png(id: String, medium: Boolean): ByteArray {
        val image = if (medium) BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB) else BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(id.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, image.width, image.height)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun send(exchange: HttpExchange, json: String) = send(exchange, 200, "application/json; charset=UTF-8", json.toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    // Pretty-printed JSON, two spaces a level, as the API answers.
    private fun json(value: Any?, pad: String = ""): String = when (value) {
        is Map<*, *> -> value.entries.joinToString(",\n", "{\n", "\n$pad}") { "$pad  \"${it.key}\": " + json(it.value, "$pad  ") }
        is List<*> -> value.joinToString(",\n", "[\n", "\n$pad]") { "$pad  " + json(it, "$pad  ") }
        is String -> "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
        else -> value.toString()
    }
}
