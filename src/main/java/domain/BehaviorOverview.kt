package domain

/** A reward a class offers, costing [points]; [icon] is the icon's name without extension. */
data class ClassReward(val id: String, val name: String, val points: Int, val icon: String)

/** A student's standing in a class: their points and the incentives they were given. */
data class StudentInfo(
    val studentNumber: String,
    val id: String,
    val imageUrl: String,
    val firstName: String,
    val lastName: String,
    val points: Int,
    val rewards: List<StudentReward>,
)

/** One incentive given to a student: the points it gave (negative when taken away), why and when. */
data class StudentReward(
    val id: String,
    val name: String,
    val points: Int,
    val description: String,
    val icon: String,
    val category: String,
)
