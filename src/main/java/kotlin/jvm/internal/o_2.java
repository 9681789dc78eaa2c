package kotlin.jvm.internal;

public abstract class o_2 extends r_2 implements v8.h_2 {
   
   public o_2(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
   
   @Override
   public Object getDelegate(Object receiver) {
      // Forwards to the reflected object, which must implement v8.h_2 or the cast fails.
      return ((v8.h_2)this.getReflected()).getDelegate(receiver);
   }
   
   @Override
   public v8.g_2 getGetter() {
      ((v8.h_2)this.getReflected()).getGetter();
      return null;
   }
   
   public v8.f_2 getGetter_2() {
      getGetter();
      return null;
   }
   
   @Override
   public v8.b_2 computeReflected() {
      w_2.a.getClass();
      return this;
   }
   
   @Override
   public Object invoke(Object target) {
      // Calling this as a one-argument function reads the value through get.
      return this.get(target);
   }
}
