package kotlin.jvm.internal;

public final class q_2 extends r_2 implements v8.i_2 {
   public q_2(Class owner) {
      // Has no bound receiver; the name and JVM signature identify a dataStore getter taking a
      // Context.
      super(b_2.NO_RECEIVER, owner, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
   }
   
   @Override
   public final Object invoke(Object receiver, Object p1) {
      a();
      throw null;
   }
   
   @Override
   public final v8.b_2 computeReflected() {
      w_2.a.getClass();
      return this;
   }
   
   public final void a() {
      ((q_2)(v8.i_2)this.getReflected()).a();
   }
}
