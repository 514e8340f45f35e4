package app.main;

public abstract class ScreenRouteKey {

    /**
     * Each subclass supplies its own route name.
     */
    public abstract String routeName();
}
