/*
 * Coroutine dispatcher base that names itself in toString. describe returns "Dispatchers.Main"
 * when this is the instance cz.c() returns, "Dispatchers.Main.immediate" when this is that
 * instance's immediate(), and null otherwise. toString then falls back to the class name plus a
 * hex address.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class MainDispatcher extends CoroutineDispatcher {
   public final String describe() {
      MainDispatcher main = cz.c();
      if (this == main) {
         return "Dispatchers.Main";
      } else {
         MainDispatcher immediate = null;

         try {
            immediate = main.immediate();
         } catch (UnsupportedOperationException e) {
            // 不支持立即调度时按无 immediate 处理
         }

         return this == immediate ? "Dispatchers.Main.immediate" : null;
      }
   }

   public abstract MainDispatcher immediate();

   @Override
   public String toString() {
      String description = this.describe();
      return  description != null ? description :  DebugUtils.getClassName(this) + '@' +  DebugUtils.getHexAddress(this);
   }
}
