package rooms

/**
 * An entry of the rooms menu ([RoomsInfoRepository.rooms]: a guardian's ward), under the name the
 * classwork mapping switch (`app.classwork.actions.MappingLambda` 27, 28) reads its name by.
 */
typealias RoomEntry = app.wards.Ward
