package settings

/** The organization's mobile settings as the login applies them to the feature flags. */
typealias AppSettings = com.branelor.auth.provider.repository.models.MobileSettingsDTO
