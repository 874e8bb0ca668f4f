/*
 * Prints each pair it receives as first:second on standard output.
 */
package app.watchface.encode;

import java.util.function.BiConsumer;

public final class PrintingConsumer implements BiConsumer {
  @Override
  public final void accept(Object first, Object second) {
    System.out.println(first + ":" + second);
  }
}
