/*
 * Describes an item through getters for a key, content, settings, a RepositoryModule and a Mode,
 * plus renderer creation and resolution.
 */
package app.core.model;

import app.di.RepositoryModule;
import app.render.ColorEnum;
import app.rooms.AppUtils;
import app.settings.Mode;
import app.settings.Settings;

public interface Descriptor {
    /**
     * Created once when the interface is initialized and shared by every reader of the constant.
     */
    public static final AppUtils DEFAULT_INSTANCE = new AppUtils();

    ColorEnum createRenderer(boolean firstFlag, boolean secondFlag, RenderContext renderContext);

    Object resolve(ResolveContext resolveContext);

    public String getKey();

    public RepositoryModule getDescriptor();

    public String getContent();

    public Settings getSettings();

    public Mode name();
}
