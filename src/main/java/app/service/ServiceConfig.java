/*
 * Plain mutable holder for a service's name, context, enabled flag and engine.
 */
package app.service;

import android.content.Context;

import app.engine.Engine;

public final class ServiceConfig {

   public String name;
   public Context context;
   public boolean enabled;
   public Engine engine;
}
