/*
 * Part of the stand-in backend (see StubServer.kt): the forms service (forms v2, JSON:API documents)
 * with its e-mail check by code for e-signatures, and the public brands forms are shown with. Forms
 * come in pages of 30 and a query narrows them by name; a submitted response is checked against the
 * form's required questions and stored; an e-signature needs the e-mail whose code the server sent
 * (through DemoSchool.outbox) to have been checked with that very code. The forms list's older
 * forms are sent to /api/v1/forms/{id}/submissions, which refuses one with nothing answered.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.SecureRandom

class FormsRoutes(val school: DemoSchool) : Routes {
    data class Choice(val id: String, val title: String)
    data class Element(
        val id: String, val type: String, val title: String, val required: Boolean,
        val choices: List<Choice> = emptyList(), val limit: Int? = null, val format: String? = null, val dropdown: Boolean = false,
    )
    data class Form(val id: String, val name: String, val brandId: String?, val elements: List<Element>, var firstResponseId: String? = null)
    data class StoredResponse(val id: String, val formId: String, val email: String, val answers: Map<String, List<String>>)

    private fun choices(vararg titles: String) = titles.mapIndexed { i, t -> Choice("${t.hashCode() and 0xffff}$i", t) }

    val forms: MutableList<Form> = (mutableListOf(
        Form("1", "Field trip permission", "b1", listOf(
            Element("11", "SHORT_ANSWER", "Student name", true),
            Element("12", "EMAIL", "Parent e-mail", false),
            Element("13", "SINGLE_CHOICE", "Lunch", true, choices("Packed", "School", "None")),
            Element("14", "SINGLE_CHOICE", "Bus stop", false, choices("North", "South", "East", "West", "Centre", "Station")),
            Element("15", "MULTIPLE_CHOICE", "Allergies", false, choices("Nuts", "Milk", "Eggs"), dropdown = true),
            Element("16", "DATE_TIME", "Pick-up time", false),
            Element("22", "DATE_TIME", "Date of birth", false, format = "date"),
            Element("17", "PHONE_NUMBER", "Phone", false),
            Element("18", "SCALE", "Excitement", false),
            Element("19", "PARAGRAPH", "Notes", false, limit = 500),
            Element("20", "E_SIGNATURE", "Signature", true),
        )),
        Form("2", "Lunch survey", null, listOf(Element("21", "SHORT_ANSWER", "Favourite meal", true, limit = 40))),
    ) + (3..35).map { Form("$it", "Club sign-up $it", null, listOf(Element("${it}1", "SHORT_ANSWER", "Name", true))) }).toMutableList()

    /** The brands by id; a brand's `logo` is the colour of its picture (PictureRoutes), sent as its `image_url`. */
    val brands = mutableMapOf("b1" to mapOf("id" to "b1", "name" to "Arviola Forms", "logo" to "E91E63", "highlight_color" to "#6A3FB5"))

    val responses = mutableListOf<StoredResponse>()
    val submissions = mutableListOf<StoredResponse>()

    /** The code sent last to each (e-mail, form), and the (e-mail, form) pairs whose code was checked. */
    private val codes = mutableMapOf<Pair<String, String>, String>()
    private val verified = mutableSetOf<Pair<String, String>>()
    private val random = SecureRandom()

    override fun register(router: Router) {
        router.get("/api/v1/forms") { call ->
            val query = call.query("query")?.lowercase().orEmpty()
            val found = forms.filter { it.name.lowercase().contains(query) }
            val page = call.query("page[number]")?.toIntOrNull() ?: 1
            val totalPages = maxOf(1, (found.size + PAGE_SIZE - 1) / PAGE_SIZE)
            val data = found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { form ->
                resource("forms", form.id, mapOf("unique_id" to "u${form.id}", "name" to form.name, "status" to "open",
                    "close_date" to "2027-01-31", "brand_id" to form.brandId, "description" to "Please fill in ${form.name}.",
                    "form_response_first_id" to form.firstResponseId))
            }
            jsonApi(JsonObject().apply {
                add("data", JsonArray().apply { data.forEach(::add) })
                add("meta", gson.toJsonTree(mapOf("total_pages" to totalPages, "total_count" to found.size)))
            })
        }
        router.get("/api/v1/forms/{formId}/elements") { call ->
            val form = forms.firstOrNull { it.id == call.path["formId"] } ?: return@get error(404, "no such form")
            val included = JsonArray()
            val data = JsonArray()
            form.elements.forEachIndexed { position, e ->
                data.add(resource("elements", e.id, mapOf("element_type" to e.type, "title" to e.title, "description" to "",
                    "required" to e.required, "position" to position, "character_limit" to e.limit, "date_time_format" to e.format,
                    "dropdown" to e.dropdown)).apply {
                    if (e.choices.isNotEmpty()) add("relationships", JsonObject().apply {
                        add("element_choices", JsonObject().apply {
                            add("data", JsonArray().apply { e.choices.forEach { add(ref("element_choices", it.id)) } })
                        })
                    })
                })
                e.choices.forEachIndexed { i, c -> included.add(resource("element_choices", c.id, mapOf("title" to c.title, "position" to i))) }
            }
            jsonApi(JsonObject().apply {
                add("data", data)
                add("included", included)
            })
        }
        router.post("/api/v1/forms/{formId}/responses") { call ->
            val form = forms.firstOrNull { it.id == call.path["formId"] } ?: return@post error(404, "no such form")
            val email = call.header("X-otp-email").orEmpty()
            val answers = call.json().getAsJsonArray("answers")?.associate { a ->
                a.asJsonObject.let { it["element_id"].asString to it.getAsJsonArray("values").map { v -> v.asString } }
            }.orEmpty()
            val missing = form.elements.filter { it.required && answers[it.id].orEmpty().none(String::isNotBlank) }
            if (missing.isNotEmpty()) return@post error(422, "Answer required: " + missing.joinToString { it.title })
            if (form.elements.any { it.type == "E_SIGNATURE" && answers[it.id].orEmpty().isNotEmpty() } &&
                (email.lowercase() to form.id) !in verified
            ) return@post error(403, "The e-mail of the signature has not been checked")
            val stored = StoredResponse("r${responses.size + 1}", form.id, email, answers)
            responses += stored
            if (form.firstResponseId == null) form.firstResponseId = stored.id
            json(mapOf("id" to stored.id, "status" to "submitted"), 201)
        }
        router.get("/api/v1/form_responses/{responseId}") { call ->
            val stored = responses.firstOrNull { it.id == call.path["responseId"] } ?: return@get error(404, "no such response")
            json(mapOf("id" to stored.id, "answers" to stored.answers.map { (id, values) -> mapOf("element_id" to id, "values" to values) }))
        }
        // The forms list's older forms are sent to their own address: the answers by field name.
        router.post("/api/v1/forms/{formId}/submissions") { call ->
            val form = forms.firstOrNull { it.id == call.path["formId"] } ?: return@post error(404, "no such form")
            val properties = call.json().getAsJsonObject("section")?.getAsJsonObject("properties")
                ?.entrySet()?.associate { it.key to it.value.asString }.orEmpty().filterValues { it.isNotBlank() }
            if (properties.isEmpty()) return@post error(422, "Nothing answered")
            val stored = StoredResponse("s${submissions.size + 1}", form.id, "", properties.mapValues { listOf(it.value) })
            submissions += stored
            json(mapOf("id" to stored.id, "status" to "submitted"), 201)
        }
        router.post("/api/v1/email_verification") { call ->
            val body = call.json()
            val email = body["email"]?.asString?.trim()?.lowercase().orEmpty()
            val formId = formIdOf(body["form_id"]?.asString.orEmpty())
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return@post error(422, "Invalid e-mail")
            val code = "%06d".format(random.nextInt(1_000_000))
            codes[email to formId] = code
            verified -= email to formId
            school.outbox += SentMail(email, "Your code", "Your code to sign the form is $code")
            json(mapOf("sent" to true))
        }
        router.post("/api/v1/otp_verification") { call ->
            val body = call.json()
            val key = body["email"]?.asString?.trim()?.lowercase().orEmpty() to formIdOf(body["form_id"]?.asString.orEmpty())
            val matches = codes[key] != null && codes[key] == body["otp"]?.asString
            if (matches) verified += key
            json(mapOf("success" to matches))
        }
        router.get("/api/v1/public/brands/{brandId}") { call ->
            brands[call.path["brandId"]]?.let { json(it - "logo" + ("image_url" to it["logo"]?.let(call::picture))) } ?: error(404, "no such brand")
        }
    }

    /** A form named by its id or by its unique id ("u" and the id, as the list gives it). */
    private fun formIdOf(id: String) = forms.firstOrNull { "u${it.id}" == id }?.id ?: id

    private fun ref(type: String, id: String) = JsonObject().apply {
        addProperty("type", type)
        addProperty("id", id)
    }

    private fun resource(type: String, id: String, attributes: Map<String, Any?>) = ref(type, id).apply {
        add("attributes", gson.toJsonTree(attributes))
    }

    private fun jsonApi(document: JsonObject) = json(document).setHeader("Content-Type", "application/vnd.api+json")

    companion object {
        const val PAGE_SIZE = 30
    }
}
