/*
 * Binds a service without the system: the service class is loaded, instantiated by reflection,
 * given the application context, and driven through onCreate and onBind directly. The resulting
 * binder goes straight to the ServiceConnection. Each instance is kept per connection in a static
 * map until unBindService destroys it.
 */
package com.sp.sdk.plugin;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.sp.sdk.core.BundlePathLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens a plugin's service in the game's own process: the plugin's dex joins the class loader when
 * the service class isn't there yet.
 */
public class LPluginOpener {
    /**
     * Keyed by connection; binding again with the same connection replaces the stored service.
     */
    private static final Map<ServiceConnection, Service> sServices = new HashMap<ServiceConnection, Service>();

    public static void bindService(Context context, String pluginPath, String serviceName, Intent intent,
                                   ServiceConnection connection, int flags) {
        // Built from the context's package, so the connection sees the service as a component of
        // that package.
        ComponentName name = new ComponentName(context, serviceName);
        try {
            ClassLoader loader = context.getClassLoader();
            Class<?> serviceClass;
            try {
                serviceClass = loader.loadClass(serviceName);
            } catch (ClassNotFoundException e) {
                File plugin = new File(pluginPath);
                BundlePathLoader.installBundleDexs(loader, plugin.getParentFile(), Collections.singletonList(plugin), false);
                serviceClass = loader.loadClass(serviceName);
            }
            Service service = (Service) serviceClass.newInstance();
            // attachBaseContext is protected on ContextWrapper, so it is reached by reflection; a
            // ContextWrapper with no base context fails on any Context call.
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, context.getApplicationContext());
            service.onCreate();
            sServices.put(connection, service);
            // onBind runs, and its binder is delivered on the caller's thread before bindService
            // returns.
            connection.onServiceConnected(name, service.onBind(intent));
        } catch (Exception e) {
            Log.e("LPluginOpener", "bind " + serviceName, e);
            connection.onServiceDisconnected(name);
        }
    }

    public static void unBindService(Context context, ServiceConnection connection) {
        // An unknown or already removed connection does nothing, and no disconnect callback is
        // sent.
        Service service = sServices.remove(connection);
        if (service != null) {
            service.onDestroy();
        }
    }
}
