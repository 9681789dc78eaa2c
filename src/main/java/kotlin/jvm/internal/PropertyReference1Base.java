/*
 * Base for references to properties read from one receiver, with the receiver, owner, name and
 * signature all handled by PropertyReference. Calling it as a function reads the property through
 * get, and getDelegate forwards to the reflected object.
 */
package kotlin.jvm.internal;

public abstract class PropertyReference1Base extends PropertyReference implements kotlin.reflect.KProperty1 {
   
   public PropertyReference1Base(Object receiver, Class owner, String name, String signature, int flags) {
      // All five values pass through unchanged, so subclasses choose the receiver, owner, name,
      // JVM signature and flags.
      super(receiver, owner, name, signature, flags);
   }
   
   @Override
   public Object getDelegate(Object receiver) {
      // Forwards to the reflected object, which must implement KProperty1 or the cast fails.
      return ((kotlin.reflect.KProperty1)this.getReflected()).getDelegate(receiver);
   }
   
   @Override
   public kotlin.reflect.KProperty1.Getter getGetter() {
      ((kotlin.reflect.KProperty1)this.getReflected()).getGetter();
      return null;
   }
   
   /**
    * Runs getGetter for its effect and returns null.
    */
   public kotlin.reflect.KProperty.Getter getGetter_2() {
      getGetter();
      return null;
   }
   
   @Override
   public kotlin.reflect.KCallable computeReflected() {
      // Returns itself as the reflected callable.
      return this;
   }
   
   @Override
   public Object invoke(Object target) {
      // Lets the reference act as a one-argument function: invoking it on a receiver reads that
      // receiver's property value.
      return this.get(target);
   }
}
