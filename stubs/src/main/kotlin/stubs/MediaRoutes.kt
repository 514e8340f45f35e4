/*
 * Part of the stand-in backend (see StubServer.kt): the school's site sections the app shows (home,
 * combined feed, live feed, news, events and their calendar, athletics, staff, dining, pages, the
 * notifications sent). Paths sit under the school-app path (StubServer.SCHOOL_APP_PATH) + v2/s/{section}/..., as the app's section
 * URLs do once its interceptor fills in the section. Lists come in pages (page, per_page) with a
 * meta of the page count; filters and searches narrow them; the calendar is drawn from the section's events or games.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

class MediaRoutes(val school: DemoSchool) : Routes {
    /** [cover] and [avatar] (the author's) are colours of the pictures this server makes (PictureRoutes), or null for none. */
    data class News(val id: Long, val title: String, val text: String, val author: String, val timeAgo: String, val cover: String? = null, val avatar: String? = null)
    data class Event(val id: Long, val calendarId: Long, val title: String, val venue: String, val date: LocalDate, val allDay: Boolean)
    data class Game(val id: Long, val categoryId: Long, val home: String, val away: String, val homeScore: String, val awayScore: String, val date: LocalDate)
    data class Menu(val id: Long, val date: LocalDate, val breakfast: String, val lunch: String, val dinner: String)
    data class Staff(val id: Long, val firstName: String, val lastName: String, val title: String, val department: String)
    data class Notice(val id: Long, val message: String, val date: LocalDate)
    /** [images]: the colours of the post's photos (PictureRoutes). */
    data class Post(val id: Long, val text: String, val author: String, val images: List<String>)

    private val start = LocalDate.of(2026, 12, 1)

    /** Every third article has a cover (green); the principal's have the principal's picture (red), the office's none. */
    val news = (1L..45L).map {
        News(it, "News $it", "<p>Story number $it of the school.</p>", if (it % 2 == 1L) "Principal" else "Office", "${it}h ago",
            cover = if (it % 3 == 0L) "2E7D32" else null, avatar = if (it % 2 == 1L) "C62828" else null)
    }.toMutableList()

    /** Calendar 1 (school) has an event every 2 days from Dec 1; calendar 2 (sports) every 5 days. */
    val events = ((0L until 30L).map { Event(100 + it, 1, "School event ${it + 1}", "Main hall", start.plusDays(it * 2), it % 3 == 0L) } +
        (0L until 10L).map { Event(200 + it, 2, "Sports day ${it + 1}", "Field", start.plusDays(it * 5), true) }).toMutableList()

    /** The athletics categories the games belong to, which the app offers as filters. */
    val sports = listOf(mapOf("id" to 1L, "name" to "Football"), mapOf("id" to 2L, "name" to "Basketball"))

    val games = (0L until 26L).map {
        Game(300 + it, if (it % 2 == 0L) 1 else 2, "Arviola", "Rival ${it + 1}", "${it % 5}", "${(it + 2) % 4}", start.plusDays(it))
    }.toMutableList()

    val menus = (0L until 25L).map { Menu(400 + it, start.plusDays(it), "Oatmeal", "Lunch menu ${it + 1}", "Soup") }.toMutableList()

    val staff = (school.users.filter { it.role == "staff" }.map { Staff(it.id, it.firstName, it.lastName, "Teacher", "Science") } +
        listOf("Ada Lovelace", "Alan Turing", "Grace Hopper", "Edsger Dijkstra", "Barbara Liskov", "Donald Knuth")
            .mapIndexed { i, name -> name.split(" ").let { Staff(500L + i, it[0], it[1], "Staff", "Office") } }).toMutableList()

    val notifications = (1L..25L).map { Notice(600 + it, "Notice $it", start.plusDays(it)) }.toMutableList()

    /** Every fourth post has a photo (amber); post 20 has a second (blue). */
    val posts = (1L..23L).map {
        Post(700 + it, "Live post $it", "Coach", if (it % 4 == 0L) listOf("F9A825") + (if (it == 20L) listOf("1565C0") else emptyList()) else emptyList())
    }.toMutableList()

    /** The HTML page of each pages section. */
    val pages = mutableMapOf<String, Pair<String, String>>()

    private fun pageName(section: String) = pages.getOrPut(section) { "About us" to "<h1>About Arviola</h1><p>Section $section.</p>" }

    override fun register(router: Router) {
        val base = "/${StubServer.SCHOOL_APP_PATH}v2/s/{section}"
        router.get("$base/news") { call ->
            paged(call, news, "articles") { n ->
                mapOf("id" to n.id, "title" to n.title, "content" to n.text, "content_text" to n.text.replace(Regex("<[^>]+>"), ""),
                    "time_ago" to n.timeAgo, "author" to n.author, "author_avatar" to n.avatar?.let(call::picture).orEmpty(), "cover_image" to n.cover?.let(call::picture).orEmpty(), "link" to "", "gallery_images" to emptyList<String>())
            }
        }
        router.get("$base/events") { call ->
            val calendar = call.query("filter")?.toLongOrNull()
            val date = call.query("date")?.let(LocalDate::parse)
            val found = events.filter { (calendar == null || it.calendarId == calendar) && (date == null || it.date == date) }.sortedBy { it.date }
            paged(call, found, "events") { e ->
                mapOf("id" to e.id, "title" to e.title, "venue" to e.venue, "description" to "", "all_day" to e.allDay,
                    "formatted_start" to e.date.toString(), "formatted_end" to e.date.toString(), "latitude" to "", "longitude" to "")
            }
        }
        router.get("$base/calendar") { call ->
            val ids = ids(call.query("filter"))
            val year = call.query("year")?.toIntOrNull() ?: start.year
            // The athletics section's days are its games' (by category), any other section's its events' (by calendar).
            val athletics = school.organizations.flatMap { it.sections }.any { "${it.id}" == call.path["section"] && it.type == "athletics" }
            val days = if (athletics) games.filter { ids == null || it.categoryId in ids }.map { it.date }
                else events.filter { ids == null || it.calendarId in ids }.map { it.date }
            val dates = days.filter { it.year == year }.groupingBy { it.toString() }.eachCount().toSortedMap()
            json(mapOf("calendar" to mapOf("dates" to dates)))
        }
        router.get("$base/athletics") { call ->
            val ids = ids(call.query("filter"))
            val date = call.query("date")?.let(LocalDate::parse)
            val found = games.filter { (ids == null || it.categoryId in ids) && (date == null || it.date == date) }
            paged(call, found, "scores_schedules", meta = mapOf("filters" to sports)) { g ->
                mapOf("id" to g.id, "home_team" to g.home, "away_team" to g.away, "home_score" to g.homeScore, "away_score" to g.awayScore,
                    "title" to "${g.home} vs ${g.away}", "address" to "Field", "formatted_date" to g.date.toString(),
                    "day" to g.date.dayOfMonth.toString(), "month" to g.date.month.name.take(3), "year" to g.date.year.toString(),
                    "time" to "16:00", "is_versus" to true, "multi_line" to false,
                    "score_lines" to listOf(mapOf("id" to "${g.id}-1", "text" to "${g.homeScore} - ${g.awayScore}", "is_primary" to true)))
            }
        }
        router.get("$base/dining") { call ->
            paged(call, menus, "menus", meta = mapOf("disclaimer" to mapOf("title" to "Allergens", "text" to "Menus may change."))) { m ->
                mapOf("id" to m.id, "name" to "Menu ${m.date}", "breakfast" to m.breakfast, "lunch" to m.lunch, "dinner" to m.dinner,
                    "date" to m.date.toString(), "month" to m.date.month.name.take(3), "dayOfWeek" to m.date.dayOfWeek.name.take(3),
                    "dayOfMonth" to m.date.dayOfMonth.toString())
            }
        }
        router.get("$base/staff") { call ->
            val query = call.query("query")?.trim()?.lowercase().orEmpty()
            val found = staff.filter { query.isEmpty() || "${it.firstName} ${it.lastName}".lowercase().contains(query) }
                .sortedBy { it.lastName }
            paged(call, found, "staff") { s ->
                mapOf("id" to s.id, "first_name" to s.firstName, "last_name" to s.lastName, "title" to s.title,
                    "email" to "${s.firstName.lowercase()}@demo.school", "phone" to "555-01${s.id % 100}", "avatar" to call.pictureOf(school.user(s.id)), "department" to s.department)
            }
        }
        router.get("$base/notifications") { call ->
            paged(call, notifications.sortedByDescending { it.date }, "notifications") { n ->
                mapOf("message" to n.message, "day" to n.date.dayOfMonth.toString(), "month" to n.date.month.name.take(3))
            }
        }
        router.get("$base/page") { call ->
            val (name, content) = pageName(call.path.getValue("section"))
            json(mapOf("name" to name, "content" to content))
        }
        router.get("$base/live_feed") { call ->
            paged(call, posts.sortedByDescending { it.id }, "posts") { p ->
                mapOf("id" to p.id, "text" to p.text, "author" to p.author, "images" to p.images.map { mapOf("url" to call.picture(it)) })
            }
        }
        router.get("$base/home.json") { call ->
            json(mapOf("cards" to news.take(5).map { mapOf("type" to "news", "id" to it.id, "title" to it.title, "text" to it.text, "image" to it.cover?.let(call::picture)) } +
                events.sortedBy { it.date }.take(3).map { mapOf("type" to "event", "id" to it.id, "title" to it.title, "text" to it.date.toString()) }))
        }
        router.get("$base/combined_feed") { call ->
            val items = (news.map { mapOf("id" to it.id, "type" to "news", "title" to it.title, "body" to it.text.replace(Regex("<[^>]+>"), "")) } +
                posts.map { mapOf("id" to it.id, "type" to "live_feed", "title" to it.author, "body" to it.text, "attachments" to it.images.map(call::picture)) } +
                events.map { mapOf("id" to it.id, "type" to "event", "title" to it.title, "body" to "${it.venue}, ${it.date}") })
                .sortedByDescending { it["id"] as Long }
            paged(call, items, "items") { it }
        }
    }

    /** "[1,2]" or "1,2" to ids; none given: null (no filter). */
    private fun ids(text: String?): Set<Long>? =
        text?.trim('[', ']')?.split(',')?.mapNotNull { it.trim().toLongOrNull() }?.toSet()?.takeIf { it.isNotEmpty() }

    /** Page `page` (from 1) of `per_page` items (default 20), with the meta the app pages by. */
    private fun <T> paged(call: Call, items: List<T>, key: String, meta: Map<String, Any> = emptyMap(), write: (T) -> Map<String, Any?>) =
        json(pageOf(items, call.query("page")?.toIntOrNull() ?: 1, call.query("per_page")?.toIntOrNull() ?: 20, key, meta, write))
}

/** A page of [items] under [key] with `meta` (current_page, total_pages, total_count, and [extra]). */
fun <T> pageOf(items: List<T>, page: Int, perPage: Int, key: String, extra: Map<String, Any> = emptyMap(), write: (T) -> Map<String, Any?>): JsonObject {
    val size = perPage.coerceAtLeast(1)
    val totalPages = maxOf(1, (items.size + size - 1) / size)
    val slice = items.drop((page.coerceAtLeast(1) - 1) * size).take(size)
    return JsonObject().apply {
        add(key, gson.toJsonTree(slice.map(write)) as JsonArray)
        add("meta", gson.toJsonTree(mapOf("current_page" to page, "total_pages" to totalPages, "total_count" to items.size) + extra))
    }
}
