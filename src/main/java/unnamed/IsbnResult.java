/*
 * ZXing parsed result of type ISBN that keeps the ISBN text and returns it unchanged from a().
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

public final class IsbnResult extends ParsedResult {
   public final String isbn;

   public IsbnResult(String isbn) {
      super(ParsedResultType.ISBN);
      this.isbn = isbn;
   }

   @Override
   public String a() {
      return this.isbn;
   }
}
