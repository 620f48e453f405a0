package ru.terrakok.cicerone;

/**
 * Stand-in for Cicerone's Cicerone (ru.terrakok.cicerone 3.x is not served): pairs a router with the
 * holder of the navigator that its commands reach.
 */
public final class Cicerone<T extends Router> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }
}
