/*
 * Holds three coroutine Symbol markers for registered, completed and cancelled states. Each getter
 * returns the same static instance every time, so callers can compare states with ==.
 */
package app.state;

import kotlinx.coroutines.internal.Symbol;

public final class RequestState {
   private static final Symbol regState = new Symbol("STATE_REG");
   private static final Symbol completedState = new Symbol("STATE_COMPLETED");
   private static final Symbol cancelledState = new Symbol("STATE_CANCELLED");

   public static final Symbol getCancelledState() {
      return cancelledState;
   }

   public static final Symbol getCompletedState() {
      return completedState;
   }

   public static final Symbol getRegState() {
      return regState;
   }
}
