package j1

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/** Wraps a NavController under the name the shrunk code uses: [l] is navigate(resId, args, navOptions, extras). */
class y_2(val controller: NavController) {
    fun l(resId: Int, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        controller.navigate(resId, args, navOptions, navigatorExtras)
    }
}
