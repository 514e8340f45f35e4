package payload

/** The stored notification group, under the name the settings list mapping casts to. */
typealias Payload = coursedata.CourseRecord
