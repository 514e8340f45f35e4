/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the rooms documents service (folders,
 * search, file details, removal, downloads) and the attachments service (create an attachment, put its
 * bytes to the pre-signed URL it hands out, read them back from its public URL, delete attachments).
 * Folders and files live in memory; an upload is kept and a later download returns the same bytes.
 */
package stubs

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

class DocumentsRoutes(val school: DemoSchool) : Routes {

    /** A folder (with [children]) or a file (with [bytes]) of the documents tree. */
    class Node(
        val id: Long,
        var name: String,
        val isFolder: Boolean,
        var parent: Node? = null,
        val mimeType: String = if (isFolder) FOLDER_MIME else "application/octet-stream",
        val bytes: ByteArray = ByteArray(0),
        val owner: String = "",
        val createdAt: String = "2026-09-01T08:00:00Z",
    ) {
        val children = mutableListOf<Node>()
    }

    /** An attachment: its bytes arrive with the PUT to its pre-signed URL, and only then can it be read. */
    class StoredAttachment(val id: String, val section: String, val fileName: String, val mimeType: String) {
        var bytes: ByteArray? = null
    }

    /** The demo class whose documents these are: its teacher owns them and they are shared with it. */
    private val demoClass = school.classes.first()

    private var nextId = 1L
    val root = Node(nextId++, "", true, owner = demoClass.teacher)
    private val nodes = mutableMapOf(root.id to root)
    val attachments = linkedMapOf<String, StoredAttachment>()

    init {
        add(root, "Syllabus.pdf", false, "application/pdf", "${demoClass.name} syllabus".toByteArray())
        val worksheets = add(root, "Worksheets", true)
        add(worksheets, "Cells worksheet.pdf", false, "application/pdf", "Label the parts of a cell".toByteArray())
        val week1 = add(worksheets, "Week 1", true)
        add(week1, "Microscope notes.docx", false, "application/msword", "Focus from low power".toByteArray())
        add(root, "Lab safety video.mp4", false, "video/mp4", ByteArray(64) { it.toByte() })
    }

    fun add(parent: Node, name: String, isFolder: Boolean, mimeType: String? = null, bytes: ByteArray = ByteArray(0)): Node {
        val node = if (mimeType == null) Node(nextId++, name, isFolder, parent, owner = demoClass.teacher)
        else Node(nextId++, name, isFolder, parent, mimeType, bytes, demoClass.teacher)
        parent.children += node
        nodes[node.id] = node
        return node
    }

    private fun directory(call: Call, key: String): Node? =
        if (call.path[key] == "root") root else call.path[key]?.toLongOrNull()?.let { nodes[it] }?.takeIf { it.isFolder }

    private fun baseUrl(call: Call) = call.url.newBuilder().encodedPath("/").query(null).build().toString()

    private fun inode(call: Call, node: Node) = mapOf(
        "id" to node.id,
        "filename" to node.name,
        "is_directory" to node.isFolder,
        "created_at" to node.createdAt,
        "download_url" to if (node.isFolder) null else "${baseUrl(call)}files/${node.id}/content",
        "metadata" to mapOf("file_size" to node.bytes.size, "mime_type" to node.mimeType),
        "owner" to mapOf("name" to node.owner),
        "groups" to listOf(demoClass.name),
        "children_count" to node.children.size,
    )

    private fun directoryJson(call: Call, dir: Node, children: List<Node>) =
        json(mapOf("id" to dir.id, "name" to dir.name, "children" to children.map { inode(call, it) }))

    private fun subtree(node: Node): List<Node> = node.children.flatMap { listOf(it) + subtree(it) }

    private fun forget(node: Node) {
        subtree(node).forEach { nodes.remove(it.id) }
        nodes.remove(node.id)
    }

    private fun bytes(data: ByteArray, mimeType: String) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", mimeType).setBody(Buffer().write(data))

    override fun register(router: Router) {
        router.get("v1/directories/{directory_id}") { call ->
            val dir = directory(call, "directory_id") ?: return@get error(404, "no such folder")
            directoryJson(call, dir, dir.children)
        }
        router.get("v1/directories/{directory_id}/search") { call ->
            val dir = directory(call, "directory_id") ?: return@get error(404, "no such folder")
            val query = call.query("query").orEmpty()
            directoryJson(call, dir, subtree(dir).filter { it.name.contains(query, ignoreCase = true) })
        }
        router.get("v1/files/{file_id}") { call ->
            val node = call.path["file_id"]?.toLongOrNull()?.let { nodes[it] } ?: return@get error(404, "no such file")
            json(
                mapOf(
                    "id" to node.id, "filename" to node.name, "created_at" to node.createdAt, "updated_at" to node.createdAt,
                    "download_url" to if (node.isFolder) null else "${baseUrl(call)}files/${node.id}/content",
                    "mime_type" to node.mimeType, "owner" to mapOf("name" to node.owner, "email" to "staff@demo.school"),
                    "group_names" to listOf(demoClass.name), "size" to "${node.bytes.size} bytes", "children_count" to node.children.size,
                )
            )
        }
        router.delete("v1/files/{file_id}") { call ->
            val node = call.path["file_id"]?.toLongOrNull()?.let { nodes[it] }
            if (node == null || node === root) return@delete error(404, "no such file")
            node.parent?.children?.remove(node)
            forget(node)
            MockResponse().setResponseCode(204)
        }
        router.get("files/{file_id}/content") { call ->
            val node = call.path["file_id"]?.toLongOrNull()?.let { nodes[it] }?.takeIf { !it.isFolder }
                ?: return@get error(404, "no such file")
            bytes(node.bytes, node.mimeType)
        }

        router.post("v1/{section}/attachments") { call ->
            val body = call.json()
            val fileName = body.get("file_name")?.asString.orEmpty()
            if (fileName.isBlank()) return@post error(422, "file_name is required")
            val attachment = StoredAttachment(
                "${nextId++}", call.path["section"]!!, fileName, body.get("mime_type")?.asString ?: "application/octet-stream"
            )
            attachments[attachment.id] = attachment
            school.attachmentFiles[attachment.id] = Triple(attachment.fileName, attachment.mimeType, "${baseUrl(call)}attachments/${attachment.id}/content")
            json(
                mapOf(
                    "id" to attachment.id,
                    "presigned_url" to "${baseUrl(call)}uploads/${attachment.id}",
                    "public_url" to "${baseUrl(call)}attachments/${attachment.id}/content",
                    "file_name" to attachment.fileName,
                    "mime_type" to attachment.mimeType,
                    "isFlagged" to false,
                ), 201
            )
        }
        router.put("uploads/{attachment_id}") { call ->
            val attachment = attachments[call.path["attachment_id"]] ?: return@put error(403, "upload URL not issued or expired")
            attachment.bytes = call.request.body.clone().readByteArray()
            MockResponse().setResponseCode(200)
        }
        router.get("attachments/{attachment_id}/content") { call ->
            val attachment = attachments[call.path["attachment_id"]] ?: return@get error(404, "no such attachment")
            val data = attachment.bytes ?: return@get error(404, "not uploaded yet")
            bytes(data, attachment.mimeType)
        }
        router.delete("v1/{section}/attachments") { call ->
            // The ids come as the list's text form, such as "[12.0, 7.0]".
            val ids = call.query("attachment_ids").orEmpty().trim('[', ']').split(',')
                .mapNotNull { it.trim().toDoubleOrNull()?.toLong()?.toString() }
            ids.forEach { id -> if (attachments[id]?.section == call.path["section"]) attachments.remove(id).also { school.attachmentFiles.remove(id) } }
            MockResponse().setResponseCode(204)
        }

        // Marking uploaded attachments as used by a section's items (the submit screen's "assignments").
        // Each id must be an attachment of that section whose bytes were put; otherwise nothing is marked.
        router.post("v1/{section}/attachments/uploaded") { call ->
            val ids = call.json().getAsJsonArray("attachment_ids")?.map { it.asString }.orEmpty()
            val found = ids.map { attachments[it]?.takeIf { a -> a.section == call.path["section"] && a.bytes != null } }
            if (found.any { it == null }) return@post error(422, "attachment not uploaded to this section")
            usedAttachments += ids
            MockResponse().setResponseCode(204)
        }
    }

    /** Ids of the attachments marked as used by their section's items. */
    val usedAttachments = mutableSetOf<String>()

    companion object {
        const val FOLDER_MIME = "inode/directory"
    }
}
