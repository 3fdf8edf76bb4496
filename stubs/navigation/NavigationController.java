package navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

/** Stand-in for a renamed reference: AndroidX Navigation's NavController, handing on to one. */
public final class NavigationController {
    private final NavController controller;

    public NavigationController(NavController controller) {
        this.controller = controller;
    }

    public void navigate(int resId, Bundle args, NavOptions navOptions) {
        controller.navigate(resId, args, navOptions);
    }
}
