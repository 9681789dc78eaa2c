/*
 * Base for lambda objects that records their parameter count and renders them as their function
 * interface type.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public abstract class AbstractLambda implements FunctionBase, Serializable {
   private final int arity;
   
   @Override
   public int getArity() {
      return this.arity;
   }
   
   public AbstractLambda(int arity) {
      super();
      this.arity = arity;
   }
   
   @Override
   public String toString() {
      // Uses the first interface the runtime subclass itself declares, so that subclass must
      // declare at least one, or the index throws; for example
      // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> becomes
      // Function1<java.lang.String, kotlin.Unit>.
      String rendered = getClass().getGenericInterfaces()[0].toString();
      // Strip the function package prefix from the interface name
      if (rendered.startsWith("kotlin.jvm.functions.")) {
         // 21 is the length of the prefix kotlin.jvm.functions. including its final dot.
         rendered = rendered.substring(21);
      }
      Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
      return rendered;
   }
}
