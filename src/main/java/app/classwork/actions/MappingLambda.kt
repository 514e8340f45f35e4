/*
 * Maps one argument to a value chosen by an integer mode fixed at construction, mostly by reading
 * one LiveData property off a screen model. The companion object keeps one shared instance per
 * mode. Each call casts its argument to the type its mode expects, so the wrong type throws
 * ClassCastException. Several modes only check the type and return Unit.
 */
package app.classwork.actions

import android.widget.EditText
import kotlin.jvm.internal.Lambda
import logging.LogProvider
import rooms.NoticeType
import rooms.RoomNotice

/**
 * The Lambda base is given arity 1, matching the single parameter of invoke.
 */
class MappingLambda(private val mode : Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Modes come in pairs per model: mode 8 returns a FeedModel's mainLiveData and mode 9 its
        // auxiliaryLiveData, while modes 0 and 1 read OverviewModel's primary and secondary
        // fields.
        return when(mode)
        {
            0 ->
            {
                p1 as overview.OverviewModel
                p1.primaryLiveData
            }
            1 ->
            {
                p1 as overview.OverviewModel
                p1.secondaryLiveData
            }
            2 ->
            {
                Unit
            }
            3 ->
            {
                // A null argument fails the non-null cast, so this mode rejects null as well as
                // values that are not Boolean.
                p1 as Boolean
                Unit
            }
            4, 5 ->
            {
                p1 as EditText
                readText(p1)
            }
            6, 7 ->
            {
                p1 as String
                Unit
            }
            8 ->
            {
                p1 as feed.FeedModel
                p1.mainLiveData
            }
            9 ->
            {
                p1 as feed.FeedModel
                p1.auxiliaryLiveData
            }
            10 ->
            {
                p1 as lessons.LessonsModel
                p1.mainLiveData
            }
            11 ->
            {
                p1 as lessons.LessonsModel
                p1.auxiliaryLiveData
            }
            12 ->
            {
                p1 as notices.NoticeSource
                // Hands the source to n_2.l0 and returns whatever that call gives back.
                kotlinx.coroutines.flow.n_2.l0(p1)
            }
            13 ->
            {
                p1 as tasks.TasksModel
                p1.mainLiveData
            }
            14 ->
            {
                p1 as tasks.TasksModel
                p1.auxiliaryLiveData
            }
            15 ->
            {
                p1 as schedule.ScheduleModel
                p1.mainLiveData
            }
            16 ->
            {
                p1 as schedule.ScheduleModel
                p1.auxiliaryLiveData
            }
            17 ->
            {
                p1 as members.MembersModel
                p1.mainLiveData
            }
            18 ->
            {
                p1 as members.MembersModel
                p1.auxiliaryLiveData
            }
            19 ->
            {
                p1 as messages.MessagesModel
                p1.mainLiveData
            }
            20 ->
            {
                p1 as messages.MessagesModel
                p1.auxiliaryLiveData
            }
            21, 22 ->
            {
                // The nullable cast lets null through, which is logged as DEVICE ID null, and the
                // mode's result is Unit.
                p1 as Long?
                logDeviceId(p1)
            }
            23 ->
            {
                // Accepts null or any List whatever its element type, since the element type is
                // not checked at run time.
                p1 as List<*>?
                Unit
            }
            24 ->
            {
                p1 as files.FilesModel
                p1.mainLiveData
            }
            25 ->
            {
                p1 as files.FilesModel
                p1.auxiliaryLiveData
            }
            26 ->
            {
                p1 as RoomNotice
                // True only for live-feed and news notices; every other type gives false.
                p1.type == NoticeType.LIVE_FEED || p1.type == NoticeType.NEWS
            }
            27, 28 ->
            {
                p1 as rooms.RoomEntry
                p1.name
            }
            else ->
            {
                // Mode 29 and every unlisted mode, including negative ones, end up here and expect
                // a SettingsModel.
                p1 as settings.SettingsModel
                p1.primaryLiveData
            }
        }
    }

    fun readText(text: EditText) : String
    {
        // Copies the current contents into a String, so later edits to the field do not change the
        // returned value.
        return text.text.toString()
    }

    fun logDeviceId(l: Long?)
    {
        LogProvider.log("DEVICE ID $l")
    }

    /**
     * Properties and the init block run once, in declaration order, when the companion is first
     * initialised, so the init block runs between selector5 and selector8.
     */
    companion object
    {
        val selector0 = MappingLambda(0)
        val selector1 = MappingLambda(1)
        val selector2 = MappingLambda(2)
        val selector3 = MappingLambda(3)
        val selector4 = MappingLambda(4)
        val selector5 = MappingLambda(5)

        // Instances 6 and 7 are created but not kept.
        init
        {
            MappingLambda(6)
            MappingLambda(7)
        }

        val selector8 = MappingLambda(8)
        val selector9 = MappingLambda(9)
        val selector10 = MappingLambda(10)
        val selector11 = MappingLambda(11)
        val selector12 = MappingLambda(12)
        val selector13 = MappingLambda(13)
        val selector14 = MappingLambda(14)
        val selector15 = MappingLambda(15)
        val selector16 = MappingLambda(16)
        val selector17 = MappingLambda(17)
        val selector18 = MappingLambda(18)
        val selector19 = MappingLambda(19)
        val selector20 = MappingLambda(20)
        val selector21 = MappingLambda(21)
        val selector22 = MappingLambda(22)
        val selector23 = MappingLambda(23)
        val selector24 = MappingLambda(24)
        val selector25 = MappingLambda(25)
        val selector26 = MappingLambda(26)
        val selector27 = MappingLambda(27)
        val selector28 = MappingLambda(28)
        val selector29 = MappingLambda(29)
    }
}
