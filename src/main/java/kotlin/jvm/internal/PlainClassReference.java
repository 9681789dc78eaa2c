/*
 * Wraps a Java Class as a Kotlin class reference for use when full Kotlin reflection is absent. It
 * compares, hashes and prints by the wrapped Class, and rejects member lookup.
 */
package kotlin.jvm.internal;

public final class PlainClassReference implements ClassBasedDeclarationContainer {
   public final Class a;
   
   @Override
   public final Class getJClass() {
      return this.a;
   }
   
   @Override
   public final java.util.Collection getMembers() {
      // Listing members needs Kotlin reflection, so this always throws instead of returning a
      // collection.
      throw new kotlin.jvm.KotlinReflectionNotSupportedError();
   }
   
   @Override
   public final boolean equals(Object other) {
      // Two references are equal only when both wrap equal Class objects, which keeps equals
      // consistent with hashCode.
      return other instanceof PlainClassReference && Intrinsics.areEqual(this.a, ((PlainClassReference)other).a);
   }
   
   @Override
   public final int hashCode() {
      return this.a.hashCode();
   }
   
   @Override
   public final String toString() {
      // For String.class this yields "class java.lang.String (Kotlin reflection is not
      // available)".
      return this.a.toString() + " (Kotlin reflection is not available)";
   }
   
   public PlainClassReference(Class jClass) {
      super();
      Intrinsics.checkNotNullParameter(jClass, "jClass");
      this.a = jClass;
   }
}
