/*
 * A one-argument property reference bound to a dataStore getter that takes an android Context and
 * returns a DataStore.
 */
package kotlin.jvm.internal;

public final class DataStorePropertyReference extends PropertyReference1Impl implements kotlin.jvm.functions.Function2 {
   public DataStorePropertyReference(Class owner) {
      // The reference has no bound receiver, and its flags are 0; the JVM signature string
      // identifies the getter that is referenced.
      super(CallableReference.NO_RECEIVER, owner, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
   }
   
   @Override
   public final Object invoke(Object receiver, Object p1) {
      a();
      throw null;
   }
   
   @Override
   public final kotlin.reflect.KCallable computeReflected() {
      // Returns itself as the reflected callable.
      return this;
   }
   
   public final void a() {
      ((DataStorePropertyReference)(kotlin.jvm.functions.Function2)this.getReflected()).a();
   }
}
