/*
 * One diff callback serves many list types. The integer viewType, fixed at construction, picks in
 * each method which item class both arguments are cast to and which fields decide the result.
 * areItemsTheSame matches rows by a key such as id, uuid, title, name or featureKey.
 * areContentsTheSame mostly compares whole objects with ==, but compares selected fields for
 * threads and documents. View types that share a class are routed through the helper methods at
 * the end, which branch on viewType again.
 */
package app.classes.ui

import attachments.Attachment
import base.BaseItem
import classmenu.ClassMenu
import classmenu.ClassMenuItem
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.materials.documents.ui.models.Document
import contacts.ContactItem
import diff.ItemDiffCallback
import files.FileItem
import folders.FolderItem
import groups.ClassGroup
import groups.ClassItem
import menu.FeatureItem
import lists.ListItem
import options.Option
import participants.ChatParticipant
import questions.OptionItem
import questions.QuestionUI
import rooms.RoomGroup
import rooms.RoomNotice
import tags.TagGroup
import tags.TagItem
import themes.ThemeItem
import threads.MessageThread

/**
 * Diff callback for many item types; [viewType] selects which item type is compared and how.
 */
class MultiTypeDiffCallback(val viewType: Int) : ItemDiffCallback<Any>() {
    
    /**
     * Both items are cast to the class for the current viewType before their keys are compared. An
     * item of any other class makes the cast throw ClassCastException, so each list must hold only
     * the class its view type expects.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> {
                val oldMenu = oldItem as ClassMenu
                val newMenu = newItem as ClassMenu
                oldMenu.id == newMenu.id
            }
            1 -> {
                val oldItem = oldItem as ClassMenuItem
                val newItem = newItem as ClassMenuItem
                oldItem.id == newItem.id
            }
            2 -> {
                val oldBase = oldItem as BaseItem
                val newBase = newItem as BaseItem
                oldBase.baseId == newBase.baseId
            }
            3 -> {
                val oldList = oldItem as ListItem
                val newList = newItem as ListItem
                oldList.id == newList.id
            }
            // Room groups for types 4 and 5 are matched by localId through hasSameClassId, so a
            // group keeps its row while its other fields change.
            4, 5 -> hasSameClassId(oldItem as RoomGroup, newItem as RoomGroup)
            6 -> {
                val oldNotice = oldItem as RoomNotice
                val newNotice = newItem as RoomNotice
                oldNotice.id == newNotice.id
            }
            // The five attachment types go through hasSameContent. Types 7, 15, 17 and 18 match by
            // id, while type 19 matches by content.
            7, 15, 17, 18, 19 -> hasSameContent(oldItem as Attachment, newItem as Attachment)
            8 -> {
                val oldOption = oldItem as Option
                val newOption = newItem as Option
                oldOption.id == newOption.id
            }
            9 -> {
                val oldItem = oldItem as TagItem
                val newItem = newItem as TagItem
                oldItem.id == newItem.id
            }
            10 -> {
                val oldGroup = oldItem as TagGroup
                val newGroup = newItem as TagGroup
                oldGroup.id == newGroup.id
            }
            // Recipients for types 11 and 14 are matched by id through hasSameRecipientId.
            11, 14 -> hasSameRecipientId(oldItem as RecipientUI, newItem as RecipientUI)
            12 -> {
                val oldParticipant = oldItem as ChatParticipant
                val newParticipant = newItem as ChatParticipant
                oldParticipant.id == newParticipant.id
            }
            13 -> {
                val oldMessage = oldItem as MessageUI
                val newMessage = newItem as MessageUI
                oldMessage.id == newMessage.id
            }
            16 -> {
                val oldThread = oldItem as MessageThread
                val newThread = newItem as MessageThread
                oldThread.id == newThread.id
            }
            20 -> {
                val oldFeature = oldItem as FeatureItem
                val newFeature = newItem as FeatureItem
                // Features are keyed by featureKey. Two entries with the same key count as the
                // same row even when their other fields differ.
                oldFeature.featureKey == newFeature.featureKey
            }
            21 -> {
                val oldClass = oldItem as ClassItem
                val newClass = newItem as ClassItem
                // Class items are keyed by uuid.
                oldClass.uuid == newClass.uuid
            }
            22 -> {
                val oldGroup = oldItem as ClassGroup
                val newGroup = newItem as ClassGroup
                // Class groups are keyed by title alone. If two groups share a title, a change to
                // one can be matched to the other's row.
                oldGroup.title == newGroup.title
            }
            23 -> {
                val oldTheme = oldItem as ThemeItem
                val newTheme = newItem as ThemeItem
                // Theme identity is whatever key() returns. Both items call it on every
                // comparison.
                oldTheme.key() == newTheme.key()
            }
            24 -> {
                val oldDoc = oldItem as Document
                val newDoc = newItem as Document
                oldDoc.id == newDoc.id
            }
            25 -> {
                val oldFile = oldItem as FileItem
                val newFile = newItem as FileItem
                // Files are keyed by name. A rename therefore shows up as one row removed and
                // another inserted, not as a change to one row.
                oldFile.name == newFile.name
            }
            26 -> {
                val oldFolder = oldItem as FolderItem
                val newFolder = newItem as FolderItem
                oldFolder.id == newFolder.id
            }
            27 -> {
                val oldContact = oldItem as ContactItem
                val newContact = newItem as ContactItem
                oldContact.uuid == newContact.uuid
            }
            28 -> {
                val oldQuestion = oldItem as QuestionUI
                val newQuestion = newItem as QuestionUI
                // Questions are keyed by questionId.
                oldQuestion.questionId == newQuestion.questionId
            }
            else -> {
                // Any viewType not listed above reaches this branch, including 29 and negative
                // values. Such items must be OptionItem, or the cast throws.
                val oldOption = oldItem as OptionItem
                val newOption = newItem as OptionItem
                oldOption.id == newOption.id
            }
        }
    }
    
    /**
     * The contents check uses the same viewType-to-class mapping as areItemsTheSame, so the same
     * cast rule holds. Most branches use ==, which calls each class's equals. Whether that
     * compares fields or references depends on how each class defines equals.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> {
                val oldMenu = oldItem as ClassMenu
                val newMenu = newItem as ClassMenu
                oldMenu == newMenu
            }
            1 -> {
                val oldItem = oldItem as ClassMenuItem
                val newItem = newItem as ClassMenuItem
                oldItem == newItem
            }
            2 -> {
                val oldBase = oldItem as BaseItem
                val newBase = newItem as BaseItem
                oldBase == newBase
            }
            3 -> {
                val oldList = oldItem as ListItem
                val newList = newItem as ListItem
                oldList == newList
            }
            // For room groups of type 4 or 5, isSameClassReference compares the whole objects with
            // ==.
            4, 5 -> isSameClassReference(oldItem as RoomGroup, newItem as RoomGroup)
            6 -> {
                val oldNotice = oldItem as RoomNotice
                val newNotice = newItem as RoomNotice
                oldNotice == newNotice
            }
            // For every attachment type, isSameReference compares the whole objects with ==.
            7, 15, 17, 18, 19 -> isSameReference(oldItem as Attachment, newItem as Attachment)
            8 -> {
                val oldOption = oldItem as Option
                val newOption = newItem as Option
                oldOption == newOption
            }
            9 -> {
                val oldItem = oldItem as TagItem
                val newItem = newItem as TagItem
                oldItem == newItem
            }
            10 -> {
                val oldGroup = oldItem as TagGroup
                val newGroup = newItem as TagGroup
                oldGroup == newGroup
            }
            11, 14 -> isSameRecipientReference(oldItem as RecipientUI, newItem as RecipientUI)
            12 -> {
                val oldParticipant = oldItem as ChatParticipant
                val newParticipant = newItem as ChatParticipant
                oldParticipant == newParticipant
            }
            13 -> {
                val oldMessage = oldItem as MessageUI
                val newMessage = newItem as MessageUI
                oldMessage == newMessage
            }
            16 -> {
                val oldThread = oldItem as MessageThread
                val newThread = newItem as MessageThread
                // Threads compare only id, participants and unread. A change to any other field
                // leaves the row counted as unchanged, so it is not rebound.
                oldThread.id == newThread.id &&
                oldThread.participants == newThread.participants &&
                oldThread.unread == newThread.unread
            }
            20 -> {
                val oldFeature = oldItem as FeatureItem
                val newFeature = newItem as FeatureItem
                oldFeature == newFeature
            }
            21 -> {
                val oldClass = oldItem as ClassItem
                val newClass = newItem as ClassItem
                oldClass == newClass
            }
            22 -> {
                val oldGroup = oldItem as ClassGroup
                val newGroup = newItem as ClassGroup
                oldGroup == newGroup
            }
            23 -> {
                val oldTheme = oldItem as ThemeItem
                val newTheme = newItem as ThemeItem
                oldTheme == newTheme
            }
            24 -> {
                val oldDoc = oldItem as Document
                val newDoc = newItem as Document
                // Documents compare only name and parentFolder. A document moved to another folder
                // counts as changed, while a change to any other field does not.
                oldDoc.name == newDoc.name &&
                oldDoc.parentFolder == newDoc.parentFolder
            }
            25 -> {
                val oldFile = oldItem as FileItem
                val newFile = newItem as FileItem
                oldFile == newFile
            }
            26 -> {
                val oldFolder = oldItem as FolderItem
                val newFolder = newItem as FolderItem
                oldFolder == newFolder
            }
            27 -> {
                val oldContact = oldItem as ContactItem
                val newContact = newItem as ContactItem
                oldContact == newContact
            }
            28 -> {
                val oldQuestion = oldItem as QuestionUI
                val newQuestion = newItem as QuestionUI
                oldQuestion == newQuestion
            }

            else -> {
                // Any unlisted viewType compares contents as OptionItem equality, matching the
                // fallback in areItemsTheSame.
                val oldOption = oldItem as OptionItem
                val newOption = newItem as OptionItem
                oldOption == newOption
            }
        }
    }
    
    /**
     * Whether two attachments are equal.
     */
    fun isSameReference(oldItem: Attachment, newItem: Attachment): Boolean {
        // Every branch here uses ==, so the result is the same for all attachment view types.
        return when (viewType) {
            7 -> oldItem == newItem
            15 -> oldItem == newItem
            17 -> oldItem == newItem
            18 -> oldItem == newItem
            else -> oldItem == newItem
        }
    }
    
    /**
     * Whether two recipients are equal.
     */
    fun isSameRecipientReference(oldItem: RecipientUI, newItem: RecipientUI): Boolean {
        // Both branches use ==, so view types 11 and 14 get the same result.
        return when (viewType) {
            11 -> oldItem == newItem
            else -> oldItem == newItem
        }
    }
    
    /**
     * Whether two room groups are equal.
     */
    fun isSameClassReference(oldItem: RoomGroup, newItem: RoomGroup): Boolean {
        // Both branches use ==, so view types 4 and 5 get the same result.
        return when (viewType) {
            4 -> oldItem == newItem
            else -> oldItem == newItem
        }
    }
    
    /**
     * Whether two attachments are the same item: by id, or by content for the last attachment type.
     */
    fun hasSameContent(oldItem: Attachment, newItem: Attachment): Boolean {
        // The else branch catches any viewType not listed here. From areItemsTheSame that is only
        // 19. For example, with viewType 19, two attachments with different ids but equal content
        // count as the same row. With viewType 7, the same pair counts as two different rows.
        return when (viewType) {
            7 -> oldItem.id == newItem.id
            15 -> oldItem.id == newItem.id
            17 -> oldItem.id == newItem.id
            18 -> oldItem.id == newItem.id
            else -> oldItem.content == newItem.content
        }
    }
    
    /**
     * Whether two recipients have the same ID.
     */
    fun hasSameRecipientId(oldItem: RecipientUI, newItem: RecipientUI): Boolean {
        // Both branches compare id, so view types 11 and 14 match recipients the same way.
        return when (viewType) {
            11 -> oldItem.id == newItem.id
            else -> oldItem.id == newItem.id
        }
    }
    
    /**
     * Whether two room groups have the same local ID.
     */
    fun hasSameClassId(oldItem: RoomGroup, newItem: RoomGroup): Boolean {
        // Both branches compare localId, so view types 4 and 5 match room groups the same way.
        return when (viewType) {
            4 -> oldItem.localId == newItem.localId
            else -> oldItem.localId == newItem.localId
        }
    }
}
