package app.state;

import symbol.StateToken;

public final class RequestState {
   /**
    * Each state is one shared static token, and the getters always return these same instances.
    */
   private static final StateToken regState = new StateToken("STATE_REG");
   private static final StateToken completedState = new StateToken("STATE_COMPLETED");
   private static final StateToken cancelledState = new StateToken("STATE_CANCELLED");

   public static final StateToken getCancelledState() {
      return cancelledState;
   }

   public static final StateToken getCompletedState() {
      return completedState;
   }

   public static final StateToken getRegState() {
      return regState;
   }
}
