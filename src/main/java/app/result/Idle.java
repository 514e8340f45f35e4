package app.result;

/**
 * Stateless LoadingState with one shared INSTANCE and no own fields.
 */
public final class Idle implements LoadingState {
    public static final Idle INSTANCE = new Idle();
}
