package kotlin.jvm.internal;

public abstract class n_2 extends r_2 implements p8.a_2 {
   
   public n_2(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
   
   @Override
   public final Object invoke() {
      // Works only when this instance is an e9.n_2; otherwise the cast throws ClassCastException.
      return ((e9.n_2)this).a();
   }
   
   @Override
   public final v8.b_2 computeReflected() {
      w_2.a.getClass();
      return this;
   }
}
