package kotlin.jvm.internal;

public abstract class PropertyReference0Base extends PropertyReference implements kotlin.jvm.functions.Function0 {
   
   public PropertyReference0Base(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
   
   @Override
   public final Object invoke() {
      // Works only when this instance is a KProperty0; otherwise the cast throws ClassCastException.
      return ((kotlin.reflect.KProperty0)this).get();
   }
   
   @Override
   public final kotlin.reflect.KCallable computeReflected() {
      return this;
   }
}
