package device

/** The kind of device the app runs on, as `androidx.lifecycle.t_2` case 8 tells it from the system. */
enum class DeviceCharacteristics { MOBILE, TABLET, TV, OTHER }
