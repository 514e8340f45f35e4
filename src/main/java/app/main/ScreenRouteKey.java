package app.main;

public abstract class ScreenRouteKey extends ClassRoute {

    /**
     * The route's name: the key's kind, unless a subclass names it otherwise.
     */
    public String routeName() {
        return getClass().getSimpleName();
    }
}
