package androidx.navigation

import android.os.Bundle

/** NavController's popBackStack under the name the shrunk code calls: back to the previous screen. */
fun NavController.o(): Boolean = popBackStack()

/** NavController's navigate(resId, args, navOptions, navigatorExtras) under the name the shrunk code calls. */
fun NavController.l(resId: Int, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) =
    navigate(resId, args, navOptions, navigatorExtras)
