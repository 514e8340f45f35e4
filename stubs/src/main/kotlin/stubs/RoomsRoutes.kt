/*
 * Part of the stand-in backend (see StubServer.kt): the class features of the rooms API. Stands in for the
 * behavior (PBIS) incentives and notes, class streams with post translation, classwork, class info,
 * assignments with their submissions, assessments with their answers and grades, class badges, and the
 * push-device registration. State lives in memory here; people and classes come from DemoSchool.
 */
package stubs

import okhttp3.mockwebserver.MockResponse
import java.time.Instant
import java.util.concurrent.atomic.AtomicLong

class RoomsRoutes(val school: DemoSchool) : Routes {
    private val ids = AtomicLong(1000)
    private fun nextId() = ids.incrementAndGet().toString()
    private fun now() = Instant.now().toString()

    // --- behavior (PBIS) ---
    /** A reward; its [icon] is the colour (RRGGBB) of its picture, or "" for none. */
    data class Incentive(val id: String, val name: String, val points: Int, val icon: String)
    data class StudentIncentive(
        val id: String, val name: String, val points: Int, val description: String,
        val icon: String, val category: String, val created_at: String,
    )
    data class Note(
        val id: String, val comment: String, val note_type: String, val created_at: String,
        val sender: String, val sender_id: String, var has_unread_messages: Boolean,
    )

    /** Rewards each class offers, by class id. */
    val incentives = mutableMapOf(
        "100" to mutableListOf(Incentive("1", "Homework pass", 50, "F9A825"), Incentive("2", "Front of the line", 100, "")),
    )

    /** How many milliseconds a student's points and incentives (`GET v1/classes/{classId}/behaviors/{studentId}/incentives`) are answered late; a test holds them back so. */
    var studentReadDelay = 0L

    /** Incentives given, by "classId/studentId". */
    val studentIncentives = mutableMapOf(
        "100/11" to mutableListOf(
            StudentIncentive("1", "Helping others", 40, "Helped a classmate", "help", "positive", "2026-12-01T09:00:00Z"),
            StudentIncentive("2", "On task", 35, "Stayed on task all lesson", "task", "positive", "2026-12-02T09:00:00Z"),
            StudentIncentive("3", "Late", -5, "Late to class", "late", "needs_work", "2026-12-03T09:00:00Z"),
        ),
    )

    /** Teachers' notes, by "classId/studentId", newest first. */
    val notes = mutableMapOf(
        "100/11" to mutableListOf(
            Note("7", "Sam led the group work today.", "positive", "2026-12-03T15:40:00Z", "Tess Teacher", "12", false),
            Note("6", "Sam forgot the lab book.", "needs_work", "2026-12-01T10:05:00Z", "Tess Teacher", "12", false),
        ),
    )

    // --- assignments and their submissions ---
    data class Version(
        val id: String, val submission_id: String, var status: String, val submitted_at: String,
        val submission: Map<String, Any?>,
    )

    /** The versions of each assignment's submission, by assignment id, oldest first. */
    val submissions = mutableMapOf<String, MutableList<Version>>()

    /** The submission id of each assignment that has one. */
    private val submissionIds = mutableMapOf<String, String>()

    // --- assessments ---
    data class Question(
        val id: String, val type: String, val title: String, val max_length: Int?,
        val choices: List<Map<String, String>>,
    )
    class Assessment(val id: String, val classId: String, val title: String, var status: String, val questions: List<Question>) {
        /** The answers turned in, by question id: the choice ids, or the text. */
        val answers = mutableMapOf<String, Any>()
        /** The grades the teacher gave, by question id: points, max points, comment. */
        val grades = mutableMapOf<String, Triple<Int, Int, String>>()
    }

    private fun quiz(id: String, status: String) = Assessment(id, "100", "Cells quiz $id", status, listOf(
        Question("q1", "single_choice", "Which organelle makes energy?", null,
            listOf(mapOf("id" to "c1", "title" to "Mitochondrion"), mapOf("id" to "c2", "title" to "Nucleus"))),
        Question("q2", "multiple_choice", "Which are found in plant cells?", null,
            listOf(mapOf("id" to "c3", "title" to "Cell wall"), mapOf("id" to "c4", "title" to "Chloroplast"))),
        Question("q3", "text", "Describe osmosis.", 200, emptyList()),
    ))

    val assessments = mutableMapOf(
        "701" to quiz("701", "assigned"),
        "702" to quiz("702", "graded").apply {
            answers += mapOf("q1" to listOf("c1"), "q2" to listOf("c3"), "q3" to "Water moves across a membrane.")
            grades += mapOf("q1" to Triple(2, 2, "Correct"), "q2" to Triple(1, 2, "Chloroplast too"), "q3" to Triple(3, 4, "Say which way it moves"))
        },
    )

    // --- class info ---
    /** What each class's page says beyond its name and teacher: description, room, schedule. */
    val classPages = mutableMapOf(
        "100" to Triple("Cells, organisms and ecosystems.", "Lab 2", "Mon, Wed 9:00"),
        "101" to Triple("Number, algebra and geometry.", "Room 14", "Daily 11:00"),
    )

    // --- streams, classwork and badges ---
    data class Post(
        val id: String, val class_id: String, val subject: String, val post: String, val post_type: String,
        val author_name: String, val language: String, val classwork_id: String?, val created_at: String,
    )
    data class Work(
        val id: String, val class_id: String, val title: String, val type: String, val due_date: String, val stream_id: String,
        val instructions: String = "", val source: String = "",
    )

    val posts = mutableListOf(
        Post("s4", "100", "Lab safety", "Bring goggles on Monday.", "announcement", "Tess Teacher", "en", null, "2026-12-04T08:00:00Z"),
        Post("s3", "100", "Cells quiz", "Quiz on Friday.", "assessment", "Tess Teacher", "en", "701", "2026-12-03T08:00:00Z"),
        Post("s2", "100", "Cell diagram", "Draw and label a plant cell.", "assignment", "Tess Teacher", "en", "501", "2026-12-02T08:00:00Z"),
        Post("s1", "100", "Welcome", "Welcome to Biology!", "announcement", "Tess Teacher", "en", null, "2026-12-01T08:00:00Z"),
    )

    val classwork = mutableListOf(
        Work("501", "100", "Cell diagram", "assignment", "2026-12-20", "s2", "Draw and label a plant cell."),
        Work("502", "101", "Fractions worksheet", "assignment", "2026-12-22", "", "Worksheet from Classroom.", "google_classroom"),
        Work("701", "100", "Cells quiz", "assessment", "2026-12-18", "s3"),
        Work("702", "100", "Cells quiz (retake)", "assessment", "2026-12-10", ""),
    )

    /** Unread counts of each class's sections ("stream", "classwork") for a new reader, by class id. */
    val badges = mutableMapOf("100" to mapOf("stream" to 2, "classwork" to 1))

    /** How many milliseconds a class's unread counts (`GET v1/classes/{classId}/badges`) reach the app late, as read when asked; a test holds them back so. */
    var badgesReadDelay = 0L

    /** Each reader's unread counts, by "userId/classId". */
    private val userBadges = mutableMapOf<String, MutableMap<String, Int>>()

    private fun statusOf(work: Work) = when (work.type) {
        "assessment" -> assessments[work.id]?.status ?: "assigned"
        else -> if (submissions[work.id].isNullOrEmpty()) "assigned" else "turned_in"
    }

    /** Page `page` (from 1) of `items`, `per_page` a page, with the page count. */
    private fun <T> page(c: Call, key: String, items: List<T>): MockResponse {
        val perPage = c.query("per_page")?.toIntOrNull() ?: 20
        val page = c.query("page")?.toIntOrNull() ?: 1
        val pages = maxOf(1, (items.size + perPage - 1) / perPage)
        return json(mapOf(key to items.drop((page - 1) * perPage).take(perPage), "meta" to mapOf("total_pages" to pages)))
    }

    override fun register(router: Router) {
        router.get("v1/classes/{classId}/behaviors/incentives") { c ->
            denied(c, c.path["classId"]!!)?.let { return@get it }
            val list = incentives[c.path["classId"]] ?: return@get error(404, "no such class")
            // An icon's address goes without its ".png", which the app adds (StudentNotesLoader).
            json(mapOf("incentives" to list.map { if (it.icon.isEmpty()) it else it.copy(icon = c.picture(it.icon).removeSuffix(".png")) }))
        }
        router.get("v1/classes/{classId}/behaviors/{studentId}/incentives") { c ->
            denied(c, c.path["classId"]!!, c.path["studentId"])?.let { return@get it }
            val key = "${c.path["classId"]}/${c.path["studentId"]}"
            val student = school.user(c.path["studentId"]!!.toLongOrNull() ?: -1)
            if (student == null || classOf(c.path["classId"]!!)?.studentIds?.contains(student.id) != true) {
                return@get error(404, "no such student in this class")
            }
            val given = studentIncentives[key].orEmpty()
            json(mapOf(
                "student" to mapOf(
                    "id" to student.id.toString(), "student_number" to "S-${student.id}",
                    "first_name" to student.firstName, "last_name" to student.lastName,
                    "image_url" to c.pictureOf(student), "points" to given.sumOf { it.points },
                ),
                "incentives" to given,
            )).setBodyDelay(studentReadDelay, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        router.get("v1/classes/{classId}/behaviors/{studentId}/notes") { c ->
            denied(c, c.path["classId"]!!, c.path["studentId"])?.let { return@get it }
            val list = notes["${c.path["classId"]}/${c.path["studentId"]}"] ?: return@get error(404, "no notes")
            json(mapOf("notes" to list))
        }

        router.get("v1/classes/{classId}/info") { c ->
            denied(c, c.path["classId"]!!)?.let { return@get it }
            val cls = classOf(c.path["classId"]!!)!!
            val (description, room, schedule) = classPages[cls.id.toString()] ?: Triple("", "", "")
            val teacher = school.users.firstOrNull { it.role == "staff" && "${it.firstName} ${it.lastName}" == cls.teacher }
            json(mapOf(
                "id" to cls.id.toString(), "name" to cls.name, "description" to description, "room" to room, "schedule" to schedule,
                "teachers" to listOfNotNull(teacher).map {
                    mapOf("id" to it.id.toString(), "first_name" to it.firstName, "last_name" to it.lastName, "email" to it.email, "avatar_url" to c.pictureOf(it))
                },
            ))
        }
        router.get("v1/classes/{classId}/streams") { c ->
            val classId = c.path["classId"]!!
            denied(c, classId)?.let { return@get it }
            val type = when (c.query("filter")) {
                "announcements" -> setOf("announcement")
                "classwork" -> setOf("assignment", "assessment")
                else -> null
            }
            page(c, "streams", posts.filter { it.class_id == classId && (type == null || it.post_type in type) })
        }
        router.post("v1/streams/{streamId}/translate") { c ->
            val post = posts.firstOrNull { it.id == c.path["streamId"] } ?: return@post error(404, "no such post")
            denied(c, post.class_id)?.let { return@post it }
            val language = c.json().get("language")?.asString ?: return@post error(422, "no language")
            json(mapOf("title" to "[$language] ${post.subject}", "content" to "[$language] ${post.post}", "language" to language))
        }
        router.get("v1/classes/{classId}/classwork") { c ->
            val classId = c.path["classId"]!!
            denied(c, classId)?.let { return@get it }
            val submitted = when (c.query("filter")) {
                "created" -> false
                "submitted" -> true
                else -> return@get error(422, "unknown filter")
            }
            page(c, "classwork", classwork.filter { it.class_id == classId && (statusOf(it) != "assigned") == submitted }
                .map { mapOf("id" to it.id, "title" to it.title, "class_id" to it.class_id, "type" to it.type,
                    "status" to statusOf(it), "due_date" to it.due_date, "stream_id" to it.stream_id) })
        }
        router.get("v1/classes/{classId}/badges") { c ->
            denied(c, c.path["classId"]!!)?.let { return@get it }
            json(badgesOf(c)).setBodyDelay(badgesReadDelay, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        router.delete("v1/classes/{classId}/badges/{section}") { c ->
            denied(c, c.path["classId"]!!)?.let { return@delete it }
            json(badgesOf(c).apply { put(c.path["section"]!!, 0) })
        }
        router.get("v1/assessments/{id}") { c ->
            val a = assessments[c.path["id"]] ?: return@get error(404, "no such assessment")
            denied(c, a.classId)?.let { return@get it }
            json(mapOf("id" to a.id, "title" to a.title, "status" to a.status, "questions" to a.questions))
        }
        router.post("v1/assessments/{id}/answers") { c ->
            val a = assessments[c.path["id"]] ?: return@post error(404, "no such assessment")
            denied(c, a.classId)?.let { return@post it }
            if (a.status != "assigned") return@post error(409, "already turned in")
            val given = c.json().getAsJsonArray("answers") ?: return@post error(422, "no answers")
            for (e in given) {
                val o = e.asJsonObject
                val question = a.questions.firstOrNull { it.id == o.get("question_id").asString }
                    ?: return@post error(422, "no such question")
                val text = o.get("text")?.takeIf { !it.isJsonNull }?.asString
                if (text != null && question.max_length != null && text.length > question.max_length) {
                    return@post error(422, "answer too long")
                }
                a.answers[question.id] = text ?: o.getAsJsonArray("choice_ids").map { it.asString }
            }
            a.status = "submitted"
            json(mapOf("id" to a.id, "title" to a.title, "status" to a.status, "questions" to a.questions))
        }
        router.get("v1/assessments/{id}/grades") { c ->
            val a = assessments[c.path["id"]] ?: return@get error(404, "no such assessment")
            denied(c, a.classId)?.let { return@get it }
            if (a.status != "graded") return@get error(409, "not graded yet")
            json(mapOf("id" to a.id, "title" to a.title, "graded_at" to now(), "grades" to a.questions.map { q ->
                val (points, max, comment) = a.grades[q.id] ?: Triple(0, 0, "")
                val answer = when (val given = a.answers[q.id]) {
                    is List<*> -> given.joinToString { id -> q.choices.firstOrNull { it["id"] == id }?.get("title").orEmpty() }
                    else -> given?.toString().orEmpty()
                }
                mapOf("question_id" to q.id, "title" to q.title, "answer" to answer, "points" to points, "max_points" to max, "comment" to comment)
            }))
        }
        router.get("v1/assignments/{assignmentId}") { c ->
            val work = classwork.firstOrNull { it.id == c.path["assignmentId"] && it.type == "assignment" }
                ?: return@get error(404, "no such assignment")
            denied(c, work.class_id)?.let { return@get it }
            val teacher = school.users.first { it.role == "staff" }
            json(mapOf(
                "id" to work.id, "title" to work.title, "instructions" to work.instructions, "due_date" to work.due_date,
                "due_time" to "23:59", "status" to statusOf(work), "source" to work.source, "attachments" to emptyList<Any>(),
                "teacher" to mapOf("id" to teacher.id.toString(), "user_id" to teacher.id.toString(),
                    "first_name" to teacher.firstName, "last_name" to teacher.lastName, "avatar_url" to c.pictureOf(teacher)),
                "submission" to submissions[work.id]?.lastOrNull(),
            ))
        }
        router.post("v1/assignments/{assignmentId}/submissions") { c ->
            val assignmentId = c.path["assignmentId"]!!
            val work = classwork.firstOrNull { it.id == assignmentId && it.type == "assignment" }
                ?: return@post error(404, "no such assignment")
            denied(c, work.class_id)?.let { return@post it }
            val body = c.json()
            val content = body.get("content")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val attachmentIds = body.getAsJsonArray("attachment_ids")?.map { it.asString }.orEmpty()
            if (content.isBlank() && attachmentIds.isEmpty()) return@post error(422, "nothing to turn in")
            val submissionId = submissionIds.getOrPut(assignmentId) { nextId() }
            val at = now()
            val version = Version(nextId(), submissionId, "turned_in", at, mapOf(
                "submission_type" to (body.get("submission_type")?.asString ?: "turn_in"),
                "content" to content,
                // Each attachment as the attachments service stored it (its file's name and type, and its content's address).
                "attachments" to attachmentIds.map { id ->
                    val (name, type, url) = school.attachmentFiles[id] ?: Triple("attachment-$id", "", "")
                    mapOf("id" to id, "file_name" to name, "url" to url, "mime_type" to type)
                },
                "created_at" to at, "updated_at" to at, "grade" to "",
            ))
            submissions.getOrPut(assignmentId) { mutableListOf() } += version
            json(version, 201)
        }
        router.get("v1/submissions/{submissionId}/history") { c ->
            val assignmentId = submissionIds.entries.firstOrNull { it.value == c.path["submissionId"] }?.key
                ?: return@get error(404, "no such submission")
            denied(c, classwork.first { it.id == assignmentId }.class_id)?.let { return@get it }
            json(mapOf("histories" to submissions[assignmentId].orEmpty()))
        }
    }

    private fun classOf(id: String) = school.classes.firstOrNull { it.id.toString() == id }

    /**
     * Why the caller may not see class [classId] (or, with [studentId], that student's records in it):
     * 401 when signed out, 404 for no such class, 403 unless they teach it, are a student in it, or are
     * a guardian of one (of [studentId]); null when they may.
     */
    private fun denied(c: Call, classId: String, studentId: String? = null): MockResponse? {
        val user = school.userOf(c) ?: return error(401, "Not signed in")
        val cls = classOf(classId) ?: return error(404, "no such class")
        val students = when (user.role) {
            "student" -> listOf(user.id)
            "guardian" -> user.wardIds
            else -> return if ("${user.firstName} ${user.lastName}" == cls.teacher) null else error(403, "Not your class")
        }
        val allowed = cls.studentIds.any { it in students } && (studentId == null || studentId.toLongOrNull() in students)
        return if (allowed) null else error(403, "Not your class")
    }

    /** The caller's unread counts in the class of [c]; a class starts with what [badges] seeds. */
    private fun badgesOf(c: Call): MutableMap<String, Int> =
        userBadges.getOrPut("${school.userOf(c)!!.id}/${c.path["classId"]}") { badges[c.path["classId"]].orEmpty().toMutableMap() }
}
