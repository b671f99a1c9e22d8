/*
 * The holder it hands out is the router's own CommandBuffer, so a navigator set on it receives
 * exactly the commands this router sends; create is the only way to build one.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.base;

import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

/**
 * A router paired with the holder of its navigator.
 */
public class Cicerone<T extends Router> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }
}
