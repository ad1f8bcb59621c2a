/* Stand-in for the host program's PluginUtil: finds a plug-in's resource on the class path. */
package com.zentaria.util.methods;

import java.net.URL;

public final class PluginUtil {
    private PluginUtil() {
    }

    /** The URL of the class-path resource pluginId (dots as slashes) + "/" + path, or null when absent. */
    public static URL getResource(String pluginId, String path) {
        String name = pluginId.replace('.', '/') + "/" + path;
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        URL url = context == null ? null : context.getResource(name);
        if (url == null) {
            ClassLoader own = PluginUtil.class.getClassLoader();
            url = own == null ? ClassLoader.getSystemResource(name) : own.getResource(name);
        }
        return url;
    }
}
