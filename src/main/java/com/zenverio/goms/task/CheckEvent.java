/*
 * Immutable event that carries one boolean; ClockCheckSubscriber posts it on the EventBus after a
 * successful check-in. Equality and hashing use only checked, so events with the same flag are
 * equal and hash to 1 for true or 0 for false.
 */
package com.zenverio.goms.task;

public final class CheckEvent {
   private final boolean checked;

   public CheckEvent(boolean checked) {
      this.checked = checked;
   }

   public final boolean isChecked() {
      return this.checked;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      // Identical references skip the comparison. Otherwise equality needs another CheckEvent with
      // the same flag, and null or any other type gives false.
      if(this != other) {
         compare: {
            if(other instanceof CheckEvent) {
               CheckEvent event = (CheckEvent)other;
               if(this.checked == event.checked) {
                  equal = true;
                  break compare;
               }
            }

            equal = false;
         }

         if(!equal) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      int hash;
      if(this.checked) {
         hash = 1;
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      return "CheckEvent(checked=" + this.checked + ")";
   }
}
