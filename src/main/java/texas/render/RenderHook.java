package texas.render;

import styles.Decoration;

/**
 * A decoration that wraps another one (see XrayRenderHook).
 */
public abstract class RenderHook extends Decoration {
}
