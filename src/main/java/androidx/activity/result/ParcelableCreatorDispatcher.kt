/*
 * Rebuilds parcelable objects from a Parcel and allocates typed arrays for them, with one Int
 * chosen at construction selecting the target class for both operations. createFromParcel switches
 * on that Int. It either hands the parcel to a class's own Parcel constructor or reads each field
 * itself, in a fixed order, and then calls the class's named-argument constructor. Several
 * branches nest other classes by calling their CREATOR, so one read can walk a tree of objects
 * that all share a single parcel cursor. newArray uses the same numbering, so the two switches
 * must be changed together whenever a type is added or renumbered.
 */
package androidx.activity.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.e2_2
import androidx.recyclerview.widget.f2_2
import androidx.recyclerview.widget.n0_2
import androidx.versionedparcelable.ParcelImpl
import com.branelor.app.live_feed.provider.repository.remote.models.LiveFeedImageResponse
import com.branelor.app.live_feed.provider.repository.remote.models.LiveFeedResponse
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ContentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.provider.domain.models.FlagDetails
import com.branelor.chat.provider.domain.models.Reporter
import com.branelor.chat.provider.repository.remote.models.FlagDetailsDTO
import com.branelor.chat.provider.repository.remote.models.ReporterDTO
import com.branelor.chat.ui.models.AssociationUI
import com.branelor.chat.ui.models.FlagDetailsUI
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ReporterUI
import com.branelor.chat.ui.models.ThreadUI
import stateholder.ParcelableStateHolder
import chatmodels.FlagReason
import chatmodels.FlagResolutionType
import chatmodels.ParticipantUI
import models.MessageType
import assignment.AssignmentStatus
import livefeed.LiveFeedPostResponse
import attachment.AttachmentData
import resultstate.ActivityResultParcel
import chatname.ChatNameUI
import parcelstate.ParcelState

/**
 * Shared [Parcelable.Creator]; [type] selects which parcelable class is created.
 */
class ParcelableCreatorDispatcher(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Reads consume the parcel in sequence, so each branch must read exactly the values, types and
     * order that were written for its class. Reading one value too many or too few shifts every
     * later field, including the fields of any enclosing object being read from the same parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Values 0 through 28 each have their own branch; any other Int, negative ones included,
        // falls through to the ThreadUI branch at the end.
        return when (type) {
            // Branches 0, 2 and 4 to 9 pass the whole parcel to the class's Parcel constructor, so
            // their field order is defined in those classes rather than here.
            0 -> ActivityResult(parcel)
            1 -> {
                // The sender is required: a null in its slot makes the !! throw
                // NullPointerException, while the fill-in Intent may be null.
                val intentSender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent?>(Intent::class.java.classLoader)
                // Two raw ints follow with no presence flag, values first and mask second,
                // matching the named arguments below.
                val flagsValues = parcel.readInt()
                val flagsMask = parcel.readInt()
                IntentSenderRequest(
                    intentSender = intentSender,
                    fillInIntent = intent,
                    flagsValues = flagsValues,
                    flagsMask = flagsMask,
                )
            }
            2 -> ActivityResultParcel(parcel)
            // Only exactly 1 gives true here; any other int, such as 2, gives false, unlike the
            // boolean fields further down, which treat every non-zero int as true.
            3 -> ObservableBoolean(parcel.readInt() == 1)
            4 -> ParcelableStateHolder(parcel)
            5 -> n0_2(parcel)
            6 -> e2_2(parcel)
            7 -> f2_2(parcel)
            8 -> ParcelState(parcel)
            9 -> ParcelImpl(parcel)
            10 -> {
                // The id is read as a plain long with no presence flag, unlike the flagged
                // nullable ids of branches 11 and 12.
                val arrayListSize = parcel.readLong()
                val arrayListSize2 = parcel.readString()
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                val string6 = parcel.readString()
                val string7 = parcel.readString()
                val string8 = parcel.readString()
                val string9 = parcel.readString()
                // Nullable list encoding: an int flag, then, if the flag is non-zero, a size and
                // that many elements read through LiveFeedImageResponse.CREATOR. For example, the
                // ints 1 and 2 followed by two image records give a two-element list, while a lone
                // 0 gives null and consumes nothing more.
                val arrayListSize4: ArrayList<LiveFeedImageResponse>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<LiveFeedImageResponse>(size).apply {
                        repeat(times = size) {
                            add(LiveFeedImageResponse.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null
                // createStringArrayList reads its own length prefix and returns null when a
                // negative length was stored, so attachments can be null.
                val arrayListSize5 = parcel.createStringArrayList()
                val string10 = parcel.readString()
                // The locals are matched to fields only by this argument list, so the order of the
                // reads above, not the local names, decides which value fills which field.
                LiveFeedPostResponse(id = arrayListSize,
                    schoolId = arrayListSize2,
                    feedId = string,
                    visibility = string2,
                    createdAt = string3,
                    contentType = string4,
                    contentUrl = string5,
                    body = string6,
                    feedTitle = string7,
                    postUrl = string8,
                    siteId = string9,
                    images = arrayListSize4,
                    attachments = arrayListSize5,
                    reporterStaffId = string10)
            }
            11 -> {
                // Nullable Long: a 0 flag means null and no long is read; a non-zero flag followed
                // by, for example, 42 gives 42.
                val arrayListSize = if (parcel.readInt() == 0) null else parcel.readLong()
                val arrayListSize2 = parcel.readString()
                val string = parcel.readString()
                // Width and height use the same flag-then-int scheme; the two are written in
                // different styles but consume the parcel identically.
                val arrayListSize3: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                var arrayListSize4: Int? = null
                if (parcel.readInt() != 0) {
                    arrayListSize4 = parcel.readInt()
                }
                LiveFeedImageResponse(id = arrayListSize,
                    imagePath = arrayListSize2,
                    name = string,
                    width = arrayListSize3,
                    height = arrayListSize4)
            }
            12 -> {
                // Uses the same flagged nullable id as branch 11, then four strings, then the
                // flagged image list also used in branch 10.
                val arrayListSize = if (parcel.readInt() == 0) null else parcel.readLong()
                val arrayListSize2 = parcel.readString()
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val arrayListSize3 = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<LiveFeedImageResponse>(size).apply {
                        repeat(times = size) {
                            add(LiveFeedImageResponse.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null
                LiveFeedResponse(id = arrayListSize,
                    feedId = arrayListSize2,
                    status = string,
                    type = string2,
                    postsVisibility = string3,
                    images = arrayListSize3)
            }
            13 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                // TeacherUI is read inline through its CREATOR with no presence flag, so its
                // fields sit in the parcel between the name and calendarTitle strings.
                val teacherUI = TeacherUI.CREATOR.createFromParcel(parcel)
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                val arrayListSize = parcel.createStringArrayList()
                // This list has a bare size with no null flag; a negative size makes the ArrayList
                // constructor throw IllegalArgumentException. Each element is read with
                // readParcelable, which resolves the element class through AssignmentUI's class
                // loader.
                val size = parcel.readInt()
                val arrayListSize2 = ArrayList<Parcelable?>(size).apply {
                    repeat(times = size) {
                        add(parcel.readParcelable(AssignmentUI::class.java.classLoader))
                    }
                }
                val arrayListSize3 = parcel.createStringArrayList()
                val string6 = parcel.readString()
                val string7 = parcel.readString()
                // The status is stored as the enum constant's name. A null string throws
                // NullPointerException at the !!, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                val assignmentStatus = AssignmentStatus.valueOf(parcel.readString()!!)
                val string8 = parcel.readString()
                val string9 = parcel.readString()
                val string10 = parcel.readString()
                val string11 = parcel.readString()
                val string12 = parcel.readString()
                val string13 = parcel.readString()
                val string14 = parcel.readString()
                val string15 = parcel.readString()
                val string16 = parcel.readString()
                // Booleans are stored as ints, and any non-zero value counts as true.
                val z = parcel.readInt() != 0
                val z2 = parcel.readInt() != 0
                // SubmissionUI is read inline through its CREATOR with no presence flag, before
                // the final startDate and endDate strings.
                val submissionUI = SubmissionUI.CREATOR.createFromParcel(parcel)
                val string17 = parcel.readString()
                val string18 = parcel.readString()
                AssignmentUI(id = string,
                    name = string2,
                    teacherUI = teacherUI,
                    calendarTitle = string3,
                    calendarColor = string4,
                    description = string5,
                    attachments = arrayListSize,
                    submissionAttachments = arrayListSize2,
                    assignmentAttachments = arrayListSize3,
                    gradingScheme = string6,
                    calendarId = string7,
                    assignmentStatus = assignmentStatus,
                    subject = string8,
                    gradeLevel = string9,
                    dueDate = string10,
                    notes = string11,
                    serverAssignmentId = string12,
                    moduleTitle = string13,
                    moduleId = string14,
                    moduleSectionId = string15,
                    maximumScore = string16,
                    multiAssignment = z,
                    hasTimeSpecified = z2,
                    submissionUI = submissionUI,
                    startDate = string17,
                    endDate = string18)
            }
            14 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                val string6 = parcel.readString()
                // Resources use the same bare-size list of readParcelable elements as branch 13,
                // here loaded through ContentUI's class loader.
                val size = parcel.readInt()
                val arrayListSize = ArrayList<Parcelable?>(size).apply {
                    repeat(times = size) {
                        add(parcel.readParcelable(ContentUI::class.java.classLoader))
                    }
                }
                ContentUI(id = string,
                    title = string2,
                    contentType = string3,
                    contentUrl = string4,
                    assignmentNumber = string5,
                    url = string6,
                    resources = arrayListSize)
            }
            15 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                // The two int-encoded booleans sit between maximumScore and versionTimestamp, so
                // any change to their position shifts all eleven strings after them.
                val z = parcel.readInt() != 0
                val z2 = parcel.readInt() != 0
                val string5 = parcel.readString()
                val string6 = parcel.readString()
                val string7 = parcel.readString()
                val string8 = parcel.readString()
                val string9 = parcel.readString()
                val string10 = parcel.readString()
                val string11 = parcel.readString()
                val string12 = parcel.readString()
                val string13 = parcel.readString()
                // ContentUI is read inline through its CREATOR with no null flag, between
                // resourceGroupId and submittedDate.
                val contentUI = ContentUI.CREATOR.createFromParcel(parcel)
                val string14 = parcel.readString()
                val string15 = parcel.readString()
                SubmissionUI(id = string,
                    userId = string2,
                    assignmentId = string3,
                    maximumScore = string4,
                    multiAssignment = z,
                    hasTimeSpecified = z2,
                    versionTimestamp = string5,
                    notes = string6,
                    moduleId = string7,
                    moduleSectionId = string8,
                    contentType = string9,
                    serverSubmissionId = string10,
                    serverAssignmentId = string11,
                    contentId = string12,
                    resourceGroupId = string13,
                    content = contentUI,
                    submittedDate = string14,
                    startDate = string15)
            }
            16 -> {
                // Five strings in a fixed order; any of them may be null, since readString returns
                // null for a string that was written as null.
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                TeacherUI(applicationId = string,
                    userId = string2,
                    lastName = string3,
                    firstName = string4,
                    avatar = string5)
            }
            17 -> {
                // The whole record is one nullable string.
                val string = parcel.readString()
                ChatNameUI(chatName = string)
            }
            18 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                val string6 = parcel.readString()
                // isBadUploadAttachment is an int after the six strings, where non-zero means
                // true.
                val z = parcel.readInt() != 0
                Attachment(attachmentId = string,
                    attachmentName = string2,
                    attachmentType = string3,
                    attachmentURL = string4,
                    counterpartyId = string5,
                    siteId = string6,
                    isBadUploadAttachment = z)
            }
            19 -> {
                // Same seven-field layout as branch 18, six strings and then an int-encoded flag,
                // but built into AttachmentData.
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                val string6 = parcel.readString()
                val z = parcel.readInt() != 0
                AttachmentData(attachmentId = string,
                    attachmentName = string2,
                    attachmentType = string3,
                    attachmentURL = string4,
                    counterpartyId = string5,
                    siteId = string6,
                    isBadUploadAttachment = z)
            }
            20 -> {
                // The Reporter is read without a presence flag, so it is never null here, whereas
                // branch 22 reads its ReporterDTO only after a non-zero flag.
                val reporter = Reporter.CREATOR.createFromParcel(parcel)
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                FlagDetails(flaggedReporter = reporter,
                    flaggedReason = string,
                    reasonBody = string2,
                    flaggedStatus = string3,
                    id = string4)
            }
            21 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                Reporter(id = string,
                    type = string2,
                    firstName = string3,
                    lastName = string4,
                    avatar = string5)
            }
            22 -> {
                // A 0 flag gives a null reporter, and the next read is then directly the reason
                // string.
                val reporterDTO = if (parcel.readInt() != 0) ReporterDTO.CREATOR.createFromParcel(parcel) else null
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                FlagDetailsDTO(flaggedReporter = reporterDTO,
                    flaggedReason = string,
                    reasonBody = string2,
                    flaggedStatus = string3,
                    id = string4)
            }
            23 -> {
                // Same five-string layout as Reporter in branch 21: id, type, first name, last
                // name, avatar.
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                ReporterDTO(id = string,
                    type = string2,
                    firstName = string3,
                    lastName = string4,
                    avatar = string5)
            }
            24 -> {
                // Both enums are stored by constant name. The reason comes first and the
                // resolution type last, with the inline ReporterUI and the flag id between them; a
                // null or unknown name throws as in branch 13.
                val flagReason = FlagReason.valueOf(parcel.readString()!!)
                val string = parcel.readString()
                val reporterUI = ReporterUI.CREATOR.createFromParcel(parcel)
                val string2 = parcel.readString()
                val flagResolutionType = FlagResolutionType.valueOf(parcel.readString()!!)
                FlagDetailsUI(flaggedReason = flagReason,
                    flaggedReasonBody = string,
                    flaggedReporter = reporterUI,
                    flagId = string2,
                    flagResolutionType = flagResolutionType)
            }
            25 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                // senderColor is a raw int placed between senderAvatar and messageBody.
                val int = parcel.readInt()
                val string6 = parcel.readString()
                val recipientUI = RecipientUI.CREATOR.createFromParcel(parcel)
                // The parent message is read with readParcelable, so it may be null, and its class
                // is resolved through MessageUI's class loader.
                val associationUI = parcel.readParcelable<AssociationUI>(MessageUI::class.java.classLoader)
                // Attachments use the bare-size list form: the size first, then each element
                // through readParcelable.
                val size = parcel.readInt()
                val arrayListSize = ArrayList<Parcelable?>(size).apply {
                    repeat(times = size) {
                        add(parcel.readParcelable(MessageUI::class.java.classLoader))
                    }
                }
                val z = parcel.readInt() != 0
                val z2 = parcel.readInt() != 0
                val z3 = parcel.readInt() != 0
                // FlagDetailsUI is read inline with no presence flag, so every MessageUI built
                // here carries one.
                val flagDetailsUI = FlagDetailsUI.CREATOR.createFromParcel(parcel)
                val string7 = parcel.readString()
                // MessageType is also stored by constant name; a null or unknown name throws
                // before the message is built.
                val messageType = MessageType.valueOf(parcel.readString()!!)
                val z4 = parcel.readInt() != 0
                val string8 = parcel.readString()
                val string9 = parcel.readString()
                MessageUI(id = string,
                    chatId = string2,
                    senderId = string3,
                    senderName = string4,
                    senderAvatar = string5,
                    senderColor = int,
                    messageBody = string6,
                    sender = recipientUI,
                    parentMessage = associationUI,
                    attachments = arrayListSize,
                    isFromStaff = z,
                    isFromSender = z2,
                    sending = z3,
                    flagDetails = flagDetailsUI,
                    messageId = string7,
                    messageType = messageType,
                    showSentMessage = z4,
                    createdAt = string8,
                    visibility = string9)
            }
            26 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                // avatarColor is an int and serverId a long, read in that order after the four
                // strings; RecipientUI in branch 27 keeps its serverId as a string instead.
                val int = parcel.readInt()
                val long = parcel.readLong()
                ParticipantUI(id = string,
                    firstName = string2,
                    lastName = string3,
                    avatar = string4,
                    avatarColor = int,
                    serverId = long)
            }
            27 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                val string6 = parcel.readString()
                // RecipientUI has six strings, then avatarColor as an int, then serverId as a
                // string.
                val int = parcel.readInt()
                val string7 = parcel.readString()
                RecipientUI(id = string,
                    type = string2,
                    firstName = string3,
                    lastName = string4,
                    relationship = string5,
                    avatar = string6,
                    avatarColor = int,
                    serverId = string7)
            }
            28 -> {
                val string = parcel.readString()
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val string4 = parcel.readString()
                val string5 = parcel.readString()
                // Five strings in the order name, type, avatar, id, color, so reporterColor is
                // held as a string rather than an int.
                ReporterUI(reporterName = string, reporterType = string2, reporterAvatar = string3, reporterId = string4, reporterColor = string5)
            }
            else -> {
                // Fallback branch: a serverId string, a bare-size list of ParticipantUI read
                // inline through its CREATOR, two strings, then chatColor as a long. For example,
                // a size of 3 reads three ParticipantUI records back to back before chatLabel.
                val string = parcel.readString()
                val size = parcel.readInt()
                val arrayListSize = ArrayList<ParticipantUI>(size).apply {
                    repeat(times = size) {
                        add(ParticipantUI.CREATOR.createFromParcel(parcel))
                    }
                }
                val string2 = parcel.readString()
                val string3 = parcel.readString()
                val long = parcel.readLong()
                ThreadUI(serverId = string, participants = arrayListSize, chatLabel = string2, lastActivityDate = string3, chatColor = long)
            }
        }
    }

    /**
     * Allocates an array of the class selected by type, with every slot null. The cast changes
     * only the static type, so the array keeps its element class; for example, type 11 with size 4
     * returns a LiveFeedImageResponse array of four nulls.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The mapping mirrors createFromParcel: 0 to 28 map one to one, and every other value maps
        // to ThreadUI.
        return when (type) {
            0 -> arrayOfNulls<ActivityResult>(size)
            1 -> arrayOfNulls<IntentSenderRequest>(size)
            2 -> arrayOfNulls<ActivityResultParcel>(size)
            3 -> arrayOfNulls<ObservableBoolean>(size)
            4 -> arrayOfNulls<ParcelableStateHolder>(size)
            5 -> arrayOfNulls<n0_2>(size)
            6 -> arrayOfNulls<e2_2>(size)
            7 -> arrayOfNulls<f2_2>(size)
            8 -> arrayOfNulls<ParcelState>(size)
            9 -> arrayOfNulls<ParcelImpl>(size)
            10 -> arrayOfNulls<LiveFeedPostResponse>(size)
            11 -> arrayOfNulls<LiveFeedImageResponse>(size)
            12 -> arrayOfNulls<LiveFeedResponse>(size)
            13 -> arrayOfNulls<AssignmentUI>(size)
            14 -> arrayOfNulls<ContentUI>(size)
            15 -> arrayOfNulls<SubmissionUI>(size)
            16 -> arrayOfNulls<TeacherUI>(size)
            17 -> arrayOfNulls<ChatNameUI>(size)
            18 -> arrayOfNulls<Attachment>(size)
            19 -> arrayOfNulls<AttachmentData>(size)
            20 -> arrayOfNulls<FlagDetails>(size)
            21 -> arrayOfNulls<Reporter>(size)
            22 -> arrayOfNulls<FlagDetailsDTO>(size)
            23 -> arrayOfNulls<ReporterDTO>(size)
            24 -> arrayOfNulls<FlagDetailsUI>(size)
            25 -> arrayOfNulls<MessageUI>(size)
            26 -> arrayOfNulls<ParticipantUI>(size)
            27 -> arrayOfNulls<RecipientUI>(size)
            28 -> arrayOfNulls<ReporterUI>(size)
            else -> arrayOfNulls<ThreadUI>(size)
        } as Array<Any?>
    }
}
